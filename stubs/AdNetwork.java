/*
 * Stand-in for the outside ad network, which has no package here. It shows a
 * plain screen naming the ad until a key is pressed, then hands back: the
 * screen that was showing comes back and onClose runs.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class AdNetwork extends Canvas {
    private final Display display;
    private final Displayable previous;
    private final int adId;
    private final Runnable onClose;

    private AdNetwork(Display display, int adId, Runnable onClose) {
        this.display = display;
        this.previous = display.getCurrent();
        this.adId = adId;
        this.onClose = onClose;
    }

    public static void show(Display display, int adId, Runnable onClose) {
        display.setCurrent(new AdNetwork(display, adId, onClose));
    }

    protected void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0, 0, 0);
        g.drawString("Ad " + adId, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }

    protected void keyPressed(int keyCode) {
        display.setCurrent(previous);
        onClose.run();
    }
}
