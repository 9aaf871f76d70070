/**
 * A Runnable whose run does nothing; the canvas argument goes unused.
 */
final class NoOpRunnable implements Runnable {
    NoOpRunnable(GameCanvas gc) {
    }
    public final void run() {
    }
}
