import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts BattleSpace in headless MicroEmulator, as the phone would, and plays its canvas. */
final class Game {
    static BattleSpace midlet;
    static GameCanvas canvas;
    private static Graphics screen;

    interface Condition {
        boolean holds();
    }

    /**
     * Polls every 50 ms, up to 100 times, about five seconds.
     */
    static void await(String what, Condition condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(50);
        }
        if (!condition.holds()) throw new AssertionError("timed out waiting until " + what);
    }

    /** Starts the MIDlet and closes the start ad with a key, which leads to the menu. */
    static GameCanvas start() throws Exception {
        // The emulator starts once per run; all tests share this MIDlet and canvas.
        if (midlet == null) {
            Headless.main(new String[] {"--usesystemclassloader", "BattleSpace"});
            midlet = (BattleSpace) MIDletBridge.getCurrentMIDlet();
            await("the ad shows", () -> midlet.display.getCurrent() instanceof AdNetwork);
            ((AdNetwork) midlet.display.getCurrent()).keyPressed(Canvas.KEY_NUM5);
            canvas = midlet.screen;
        }
        return canvas;
    }

    /** From the menu, "New game"; the loop is stopped so that the test draws each frame itself. */
    static GameCanvas newGame() throws Exception {
        start();
        canvas.running = false;
        // 200 ms, well over one 50 ms sleep, lets the loop's last frame end before the test
        // paints.
        Thread.sleep(200);
        screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics();
        // menuItem is still 0 here, so FIRE starts a new game.
        GameCanvas.state = 3;
        press(Canvas.FIRE);
        return canvas;
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            canvas.paint(screen);
        }
    }

    static void press(int gameAction) {
        // Both come before any frame, so movement keys need hold instead.
        canvas.keyPressed(canvas.getKeyCode(gameAction));
        canvas.keyReleased(canvas.getKeyCode(gameAction));
    }

    static void hold(int gameAction, int frames) {
        canvas.keyPressed(canvas.getKeyCode(gameAction));
        frames(frames);
        canvas.keyReleased(canvas.getKeyCode(gameAction));
    }

    static void key(int keyCode) {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
    }
}
