/*
 * Hazard sprites whose state chooses both a movement rule and which region of two shared images to
 * show. Each draw call moves the hazard first, but only when the game is not paused and the state
 * is 1 or 28. It then clips the graphics to the hazard's rectangle and draws the image offset so
 * only the chosen cell shows, restores a full-screen clip, and finally calls update to advance the
 * Sprite.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hazard extends Sprite {

    /**
     * Drives draw: states 1 to 21 and 25 have artwork, and states 1 and 28 have movement.
     */
    public byte state=1;
    /**
     * Starts at 1. State 1 changes it to plus or minus 2 at random or flips its sign at the edges;
     * state 28 sets it to plus or minus 1.
     */
    private int xVelocity=1;
    private int yVelocity=0;

    private Random random=new Random();
    private GameCanvas canvas;

    /**
     * Shared by all instances. Slot 0 is the cell sheet and slot 1 the strip image used by states
     * 14 to 21; a missing image only surfaces as a logged exception in draw.
     */
    public static Image[] images;
    private int frame=0;
    /**
     * Direction for state 28, toggled whenever y is a multiple of 32.
     */
    private boolean movingRight=false;

    public static int unloadImages() {
        try {
            Hazard.images[0]=null;
            Hazard.images[1]=null;
        }   catch(Exception e){
            System.out.println("Error in Enemy UnLoadImage : "+e);
            return 1;
        }
        return 1;
    }

    public Hazard(int x, int y, int w, int h, int startFrame, boolean flag, int maxX, int maxY, int velocityX, int velocityY, byte initialState, GameCanvas gc) {
        super(images, x, y, 18, 8, 0, false, 0, velocityY, maxX, maxY);
        canvas=gc;
        state=initialState;
        // Matches the 18 by 8 cells in the first two rows of images[0].
        width=18;
        height=8;
    }

    private int randomInRange(int min, int max) {
        // The unsigned shift makes the value non-negative before the modulo, giving min to max
        // inclusive. For example, randomInRange(10, 20) has 11 outcomes, so a result of 15 has a 1
        // in 11 chance.
        return min+(Math.abs(random.nextInt()>>>1)%(max-min+1));
    }

    // Draws a 5 pixel high strip of the image; clipHeight is not used.
    private static void drawClipStrip(Graphics g, int x, int y, Image image, int clipWidth, int clipHeight, int srcX, int srcY) {
        try {
            g.setClip(x,y,clipWidth,5);
            // Offsetting by (srcX, srcY) places that image point at (x, y), so the clip exposes
            // the strip starting there.
            g.drawImage(image,x-srcX,y-srcY,Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }   catch(Exception e){
            System.out.println("sa-5-:"+e.toString());
        }
    }

    /**
     * Shows the frameWidth by frameHeight cell at (srcX, srcY) of the image at screen position (x,
     * y). For example, state 1 shows image pixels 18 to 35 across and 0 to 7 down.
     */
    private static boolean drawClipFrame(Graphics g, int x, int y, Image image, int srcX, int srcY, int frameWidth, int frameHeight) {
        try {
            g.setClip(x, y, frameWidth, frameHeight);
            g.drawImage(image,x-srcX,y-srcY,0);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }   catch(Exception e)    {
            return false;
        }
        return false;
    }

    public final boolean draw(Graphics g) {
        try {
            if (!GameCanvas.paused && state==1) {
                // Falls one pixel per frame. If both random checks hit in one frame, the second
                // wins, so speed becomes 2 to the left.
                yVelocity=1;
                if (randomInRange(10, 20)==15)
                    xVelocity=2;
                if (randomInRange(20, 30)==25)
                    xVelocity=-2;
                x+=xVelocity;
                y+=yVelocity;
                // Bounces: speed reverses once x passes screenWidth minus 45 (131 on a 176-wide
                // screen) or drops below 0.
                if (x+45>GameCanvas.screenWidth)
                    xVelocity=-xVelocity;
                if (x<0)
                    xVelocity=-xVelocity;
            }
            if (!GameCanvas.paused && state==28) {
                System.out.println("jordan");
                yVelocity=1;
                // With a fall of one pixel per frame, the direction flips every 32 pixels of
                // descent, giving a zigzag; the speed below is reapplied every frame.
                if (y%32==0)
                    if (movingRight==false)
                        movingRight=true;
                    else
                        movingRight=false;


                    if(movingRight==true) {
                        xVelocity=1;
                        System.out.println("xvel =  1 ");
                    } else {
                    xVelocity=-1;
                    System.out.println("xvel =  -1 ");
                }
                x+=xVelocity;
                y+=yVelocity;
            }

            // States not listed, including 28, draw nothing.
            switch (state) {
                case 1:
                    drawClipFrame(g, x, y, images[0], 18, 0, 18, 8);
                    break;

                case 2:
                    drawClipFrame(g, x, y, images[0], 0, 8, 18, 8);
                    break;

                case 3:
                    drawClipFrame(g, x, y, images[0], 72, 8, 18, 8);
                    break;

                case 4:
                    drawClipFrame(g, x, y, images[0], 54, 8, 18, 8);
                    break;

                case 5:
                    drawClipFrame(g, x, y, images[0], 0, 0, 18, 8);
                    break;

                case 6:
                    drawClipFrame(g, x, y, images[0], 72, 0, 18, 8);
                    break;

                case 7:
                    drawClipFrame(g, x, y, images[0], 18, 8, 18, 8);
                    break;

                case 8:
                    drawClipFrame(g, x, y, images[0], 36, 0, 18, 8);
                    break;

                case 9:
                    drawClipFrame(g, x, y, images[0], 30, 16, 15, 15);
                    // States 9 to 13 all show the same 15 by 15 cell and resize the sprite to
                    // match.
                    width = 15;
                    height = 15;
                    break;

                case 10:
                    drawClipFrame(g, x, y, images[0], 30, 16, 15, 15);
                    width = 15;
                    height = 15;
                    break;

                case 11:
                    drawClipFrame(g, x, y, images[0], 30, 16, 15, 15);
                    width = 15;
                    height = 15;
                    break;

                case 12:
                    drawClipFrame(g, x, y, images[0], 30, 16, 15, 15);
                    width = 15;
                    height = 15;
                    break;

                case 13:
                    drawClipFrame(g, x, y, images[0], 30, 16, 15, 15);
                    width = 15;
                    height = 15;
                    break;

                case 14:
                    // States 14 to 21 each show a 5-pixel-high strip of a different width from
                    // images[1], while the sprite size is set to 32 by 55.
                    drawClipStrip(g, x, y, images[1], 18, 5, 73, 0);
                    width = 32;
                    height = 55;
                    break;

                case 15:
                    drawClipStrip(g, x, y, images[1], 22, 5, 25, 0);
                    width = 32;
                    height = 55;
                    break;

                case 16:
                    drawClipStrip(g, x, y, images[1], 24, 5, 48, 0);
                    width = 32;
                    height = 55;
                    break;

                case 17:
                    drawClipStrip(g, x, y, images[1], 26, 5, 111, 0);
                    width = 32;
                    height = 55;
                    break;

                case 18:
                    drawClipStrip(g, x, y, images[1], 26, 5, 138, 0);
                    width = 32;
                    height = 55;
                    break;

                case 19:
                    drawClipStrip(g, x, y, images[1], 18, 5, 92, 0);
                    width = 32;
                    height = 55;
                    break;

                case 20:
                    drawClipStrip(g, x, y, images[1], 20, 5, 48, 12);
                    width = 32;
                    height = 55;
                    break;

                case 21:
                    drawClipStrip(g, x, y, images[1], 27, 5, 73, 12);
                    width = 32;
                    height = 55;
                    break;

                case 25:
                    // Cycles through five 15 by 15 cells at x 0, 15, 30, 45 and 60 in row 16, one
                    // step per draw, wrapping from 4 back to 0.
                    switch (frame) {
                        case 0:
                            drawClipFrame(g, x, y, images[0], 0, 16, 15, 15);
                            frame++;
                            break;

                        case 1:
                            drawClipFrame(g, x, y, images[0], 15, 16, 15, 15);
                            frame++;
                            break;

                        case 2:
                            drawClipFrame(g, x, y, images[0], 30, 16, 15, 15);
                            frame++;
                            break;

                        case 3:
                            drawClipFrame(g, x, y, images[0], 45, 16, 15, 15);
                            frame++;
                            break;

                        case 4:
                            drawClipFrame(g, x, y, images[0], 60, 16, 15, 15);
                            frame = 0;
                            break;

                        default:
                            drawClipFrame(g, x, y, images[0], 60, 16, 15, 15);
                            break;
                    }
                    break;
            }
        }   catch (Exception e)   {
            System.out.println("Err in draw powerups"+e);
        }
        // Runs even when paused or after a drawing error.
        update();
        return true;

    }

    /**
     * Delegates movement to Sprite and returns true unless that throws.
     */
    public final boolean update()   {
        boolean b=false;
        try {
            super.update();
            b=true;
        }   catch(Exception e)    {
            System.out.println("Error  : "+e.toString());
        }
        return b;
    }
}
