/*
 * Draws a background particle as one white pixel and moves it on every draw call. Once the Sprite
 * update reports it off screen, the particle removes itself from the canvas's list of background
 * objects. Drawing errors are logged through the canvas and make draw return false.
 */
import javax.microedition.lcdui.Graphics;

public final class BgObject extends Sprite {

    private byte state=6;
    private int screenWidth;
    private int screenHeight;
    private GameCanvas canvas;

    public BgObject(int x, int y, int w, int h, int startFrame, boolean flag, int maxX, int maxY, int velocityX, int velocityY, byte initialState, GameCanvas gc)    {
        super(null, x, y, 64, 16, 0, false, velocityX, velocityY, maxX, maxY);
        screenWidth=176;
        screenHeight=220;
        state=6;
        canvas=gc;
    }
    public final boolean draw(Graphics g)   {
        boolean b=true;
        try {
            switch (state) {
                case 6:
                    g.setColor(255, 255, 255);
                    // Bands by distance from the screen centre (88, 110 for the fixed 176 by 220
                    // size): within 25 pixels, within 50, or farther. Each band fills the same
                    // single pixel.
                    if (screenWidth / 2 + 25 >= x && x >= screenWidth / 2 - 25 && screenHeight / 2 + 25 >= y && y >= screenHeight / 2 - 25) {
                        g.fillRect(x, y, 1, 1);
                    } else if (screenWidth / 2 + 50 >= x && x >= screenWidth / 2 - 50 && screenHeight / 2 + 50 >= y && y >= screenHeight / 2 - 50) {
                        g.fillRect(x, y, 1, 1);
                    } else {
                        g.fillRect(x, y, 1, 1);
                    }
                    break;
            }
        }   catch(Exception e)    {
            canvas.logError("Err draw BgObjects " + e.toString(), true);
            b=false;
        }
        // Runs even after a drawing error, so the particle keeps moving.
        update();
        return b;
    }
    public final boolean update()   {
        boolean b=false;
        try {
            super.update();
            // Checked after the superclass update, so the test sees this frame's position.
            if (offScreen)
                canvas.bgObjects.removeElement(this);
            b=true;
        }   catch(Exception e)    {
            System.out.println("Err update BgObj " + e);
        }
        return b;
    }
}
