/*
 * Defines a projectile sprite whose kind decides which sheet region it shows and what width and
 * height it takes. draw renders the current kind, resizes the bullet to match, and then always
 * calls update, which leaves movement to Sprite. Kind 20 steers toward the horizontal centre and,
 * once high enough, hides itself and pushes six kind-27 rings into game.bullets. Kind 27 draws an
 * ellipse centred on the screen that widens as it moves and hides itself once it outgrows the
 * screen. The static images array is shared by every bullet and must hold both sheets before any
 * draw.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Bullet extends Sprite {
    /**
     * Index 0 is the sheet for the small shots cut out by drawClipped, index 1 the growth frames
     * of kind 20; releaseImages sets both to null.
     */
    public static Image[] images;
    /**
     * Kinds 1 to 15, 20 and 23 to 27 draw something; 16 to 19, 21, 22 and any other value draw
     * nothing and keep the size last set.
     */
    byte kind;
    /**
     * Kind 14 only: toggles between 1 and 2 so its two frames alternate on every draw.
     */
    private int animFrame = 1;
    /**
     * Kind 20 only: picks frames 1 to 5 and keeps rising afterwards, so every later draw repeats
     * frame 5.
     */
    private int growStep = 1;
    private GameCanvas game;
    private int ticks = 0;

    /**
     * Hands the shared images array, position, size and velocity to Sprite with frame 0; draw
     * later overwrites width and height with the size of the kind's frame.
     */
    public Bullet(int x, int y, int width, int height, int frame, boolean flag, int screenWidth, int screenHeight, int velocityX, int velocityY, byte kind, GameCanvas game) {
        super(images, x, y, width, height, 0, false, velocityX, velocityY, screenWidth, screenHeight);
        this.kind = kind;
        this.game = game;
    }

    /**
     * Any exception, for example when images is null, is printed rather than thrown, and 1 is
     * returned in every case.
     */
    public static int releaseImages() {
        try {
                images[0] = null;
                images[1] = null;
        } catch (Exception e) {
                System.out.println("Error in Hero LoadImage : " + e.toString());
        }

        return 1;
    }

    /**
     * Returns false only when drawing threw; update runs after the switch in every case, so an
     * offScreen or failed bullet still moves.
     */
    public final boolean draw(Graphics graphics) {
        boolean drawn = true;

        try {
            if(!this.offScreen) {
                switch(this.kind) {
                case 1:
                    // The four numbers are the frame's width and height, then its top-left corner
                    // in images[0]; kind 2, for example, shows the 5x9 region starting at x 6, y
                    // 0.
                    this.drawClipped(graphics, this.x, this.y, images[0], 5, 10, 0, 0);
                    this.width = 5;
                    this.height = 10;
                    break;
                case 2:
                    this.drawClipped(graphics, this.x, this.y, images[0], 5, 9, 6, 0);
                    this.width = 5;
                    this.height = 9;
                    break;
                case 3:
                    this.drawClipped(graphics, this.x, this.y, images[0], 4, 9, 12, 0);
                    this.width = 4;
                    this.height = 9;
                    break;
                case 4:
                    this.drawClipped(graphics, this.x, this.y, images[0], 5, 9, 17, 0);
                    this.width = 5;
                    this.height = 9;
                    break;
                case 5:
                    // Kinds 5 and 6 draw the same 5x21 frame at x 35, but kind 5 takes a height of
                    // 15 while kind 6 takes the full 21.
                    this.drawClipped(graphics, this.x, this.y, images[0], 5, 21, 35, 0);
                    this.width = 5;
                    this.height = 15;
                    break;
                case 6:
                    this.drawClipped(graphics, this.x, this.y, images[0], 5, 21, 35, 0);
                    this.width = 5;
                    this.height = 21;
                    break;
                case 7:
                    this.drawClipped(graphics, this.x, this.y, images[0], 9, 11, 23, 0);
                    this.width = 9;
                    this.height = 11;
                    break;
                case 8:
                    this.drawClipped(graphics, this.x, this.y, images[0], 6, 7, 64, 35);
                    this.width = 6;
                    this.height = 7;
                    break;
                case 9:
                    this.drawClipped(graphics, this.x, this.y, images[0], 5, 8, 53, 43);
                    this.width = 5;
                    this.height = 8;
                    break;
                case 10:
                    this.drawClipped(graphics, this.x, this.y, images[0], 6, 7, 58, 43);
                    this.width = 6;
                    this.height = 7;
                    break;
                case 11:
                    this.drawClipped(graphics, this.x, this.y, images[0], 6, 7, 64, 43);
                    this.width = 6;
                    this.height = 7;
                    break;
                case 12:
                    this.drawClipped(graphics, this.x, this.y, images[0], 5, 8, 0, 11);
                    this.width = 5;
                    this.height = 8;
                    break;
                case 13:
                    this.drawClipped(graphics, this.x, this.y, images[0], 6, 7, 58, 51);
                    this.width = 6;
                    this.height = 7;
                    break;
                case 14:
                    switch(this.animFrame) {
                    case 1:
                        this.drawClipped(graphics, this.x, this.y, images[0], 7, 5, 20, 11);
                        break;
                    case 2:
                        this.drawClipped(graphics, this.x, this.y, images[0], 7, 5, 28, 11);
                    }

                    this.width = 7;
                    this.height = 5;
                    // Counts 1, 2, 1, 2 so the 7x5 frames at x 20 and x 28 swap on each draw.
                    ++this.animFrame;
                    if(this.animFrame >= 3) {
                        this.animFrame = 1;
                    }
                    break;
                case 15:
                    this.drawClipped(graphics, this.x, this.y, images[0], 6, 7, 64, 51);
                    this.width = 6;
                    this.height = 7;
                    break;
                case 16:
                case 17:
                case 18:
                case 19:
                case 21:
                case 22:
                default:
                    break;
                case 20:
                    switch(this.growStep) {
                    case 1:
                        // drawFrame takes the sheet x and y before the width and height, the
                        // reverse of drawClipped; frame 1 is the 26x12 region at the left edge of
                        // images[1].
                        drawFrame(graphics, this.x, this.y, images[1], 0, 0, 26, 12);
                        break;
                    case 2:
                        drawFrame(graphics, this.x - 2, this.y, images[1], 27, 0, 30, 16);
                        break;
                    case 3:
                        drawFrame(graphics, this.x + 2, this.y, images[1], 58, 0, 22, 24);
                        break;
                    case 4:
                        drawFrame(graphics, this.x + 3, this.y, images[1], 81, 0, 20, 40);
                        break;
                    case 5:
                        drawFrame(graphics, this.x + 1, this.y, images[1], 102, 0, 24, 38);
                        break;
                    default:
                        drawFrame(graphics, this.x + 1, this.y, images[1], 102, 0, 24, 38);
                    }

                    // Steers 8 px per draw into the band from screenWidth/2 - 10 to screenWidth/2;
                    // on a 240 px screen x 50 becomes 58, x 125 becomes 117, and x from 110 to 120
                    // stays put. The band is 10 px wide and the step 8, so a bullet that enters it
                    // stays there.
                    if(this.x < GameCanvas.screenWidth / 2 - 10) {
                        this.x += 8;
                    }

                    if(this.x > GameCanvas.screenWidth / 2) {
                        this.x -= 8;
                    }

                    // once near the screen centre, burst into expanding rings
                    if(this.y < GameCanvas.screenHeight / 2 - 20) {
                        // Setting offScreen first makes every later draw skip this bullet, so the
                        // rings are spawned once. They start 10 to 0 px up-left of the centre with
                        // speeds -9 to -4, so the ring that starts farthest out also grows
                        // fastest.
                        this.offScreen = true;
                        this.game.bullets.addElement(new Bullet(GameCanvas.screenWidth / 2 - 10, GameCanvas.screenHeight / 2 - 10, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -9, -9, (byte)27, this.game));
                        this.game.bullets.addElement(new Bullet(GameCanvas.screenWidth / 2 - 8, GameCanvas.screenHeight / 2 - 8, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -8, -8, (byte)27, this.game));
                        this.game.bullets.addElement(new Bullet(GameCanvas.screenWidth / 2 - 6, GameCanvas.screenHeight / 2 - 6, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -7, -7, (byte)27, this.game));
                        this.game.bullets.addElement(new Bullet(GameCanvas.screenWidth / 2 - 4, GameCanvas.screenHeight / 2 - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -6, -6, (byte)27, this.game));
                        this.game.bullets.addElement(new Bullet(GameCanvas.screenWidth / 2 - 2, GameCanvas.screenHeight / 2 - 2, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -5, -5, (byte)27, this.game));
                        this.game.bullets.addElement(new Bullet(GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -4, -4, (byte)27, this.game));
                    }

                    this.width = 18;
                    this.height = 26;
                    ++this.ticks;
                    ++this.growStep;
                    break;
                case 23:
                    this.drawClipped(graphics, this.x, this.y, images[0], 4, 8, 0, 20);
                    this.width = 4;
                    this.height = 8;
                    break;
                case 24:
                    this.drawClipped(graphics, this.x, this.y, images[0], 5, 4, 4, 20);
                    this.width = 5;
                    this.height = 4;
                    break;
                case 25:
                    this.drawClipped(graphics, this.x, this.y, images[0], 3, 12, 9, 20);
                    this.width = 3;
                    this.height = 12;
                    break;
                case 26:
                    this.drawClipped(graphics, this.x, this.y, images[0], 5, 4, 4, 20);
                    this.width = 5;
                    this.height = 4;
                    break;
                case 27:
                    // Width and height are twice the distance from the corner to the screen
                    // centre, so the ellipse stays centred while negative velocities pull the
                    // corner away; on a 240x320 screen a corner at (100, 140) gives a 40x40 ring,
                    // and speed -9 adds 18 to each side per update.
                    this.width = 2 * (GameCanvas.screenWidth / 2 - this.x);
                    this.height = 2 * (GameCanvas.screenHeight / 2 - this.y);
                    // Colour follows width in tenths of screenWidth: on a 240 px screen a 40 px
                    // ring falls in the second band, up to 48, and gets 204, 255, 0; anything
                    // wider than 9/10 of the screen plus 10 gets 255, 30, 0.
                    if(this.width <= GameCanvas.screenWidth / 10) {
                        graphics.setColor(168, 255 , 0);
                    } else if(this.width <= 2 * GameCanvas.screenWidth / 10) {
                        graphics.setColor(204, 255, 0);
                    } else if(this.width <= 3 * GameCanvas.screenWidth / 10) {
                        graphics.setColor(255, 216, 0);
                    } else if(this.width <= 4 * GameCanvas.screenWidth / 10) {
                        graphics.setColor(255, 192, 0);
                    } else if(this.width <= 5 * GameCanvas.screenWidth / 10) {
                        graphics.setColor(255, 150, 0);
                    } else if(this.width <= 6 * GameCanvas.screenWidth / 10) {
                        graphics.setColor(255, 102, 0);
                    } else if(this.width <= 7 * GameCanvas.screenWidth / 10) {
                        graphics.setColor(255, 150, 0);
                    } else if(this.width <= 8 * GameCanvas.screenWidth / 10) {
                        graphics.setColor(255, 150, 0);
                    } else if(this.width <= 9 * GameCanvas.screenWidth / 10 + 10) {
                        graphics.setColor(255, 150, 0);
                    } else {
                        graphics.setColor(255, 30, 0);
                    }

                    // Hides the ring once both sides exceed the screen by more than 10 px; the
                    // arcs below are still drawn on this pass, so the largest ring shows once.
                    if(this.width > GameCanvas.screenWidth + 10 && this.height > GameCanvas.screenHeight + 10) {
                        this.offScreen = true;
                    }

                    // The second arc is inset by 1 px on every side, giving a ring two pixels
                    // thick.
                    graphics.drawArc(this.x, this.y, this.width, this.height, 0, 360);
                    graphics.drawArc(this.x + 1, this.y + 1, this.width - 2, this.height - 2, 0, 360);
                }
            }
        } catch (Exception e) {
            this.game.logError("Err draw bullet BgObjects " + e.toString(), true);
            drawn = false;
        }

        this.update();
        return drawn;
    }

    /**
     * Clips to the w x h box at (x, y) and draws the whole sheet shifted by (dx, dy), so only the
     * frame whose top-left is at (dx, dy) shows; the clip is then reset to the full screen so
     * later drawing is not cut off.
     */
    private void drawClipped(Graphics g, int x, int y, Image image, int w, int h, int dx, int dy) {
        try {
            g.setClip(x, y, w, h);
            g.drawImage(image, x - dx, y - dy, Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        } catch (Exception e) {
            this.game.logError("Err in clipImage BgObject" + e.toString(), true);
        }

    }

    /**
     * fY does not move the image here, so the frame always comes from the top row of the sheet;
     * every kind-20 call passes 0. Errors are swallowed and the result is always false.
     */
    private static boolean drawFrame(Graphics g, int x, int y, Image image, int fX, int fY, int w, int h) {
        try {
            g.setClip(x, y, w, h);
            g.drawImage(image, x - fX, y, 0);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Returns true when Sprite.update completed, and false after printing the error when it threw.
     */
    public final boolean update() {
        boolean updated = false;

        try {
            super.update();
            updated = true;
        } catch (Exception e) {
            System.out.println("Err update BgObj " + e);
        }

        return updated;
    }
}
