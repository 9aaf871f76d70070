/**
 * Runnable that sets game state 3 and sub-state 4, plays sound 14, turns sound on, zeroes the loop
 * count and shows screen 0; any Throwable is only printed.
 */
final class AdTask implements Runnable {
   private final GameCanvas game;

   AdTask(GameCanvas game) {
      this.game = game;
   }

   public final void run() {
      try {
         GameCanvas.setState(3);
         this.game.setSubState(4);
         System.out.println("sound");
         GameCanvas.playSound(14);
         GameCanvas.setSoundEnabled(true);
         GameCanvas.setLoopCount(0);
         this.game.showScreen(0);
         return;
      } catch (Throwable e) {
         System.out.println("Error Displaying Ads : " + e.toString());
      }
   }
}
