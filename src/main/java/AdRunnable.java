/**
 * Runnable that passes 12 to GameCanvas.displayAd, printing any Throwable rather than letting it
 * escape.
 */
final class AdRunnable implements Runnable {
	// Displays an ad

    AdRunnable(GameCanvas canvas) {}

    public final void run() {
        try {
        	GameCanvas.displayAd(12);
        } catch (Throwable t) {
        	System.out.println("Error Displaying Ads : " + t.toString());
        }
    }
}
