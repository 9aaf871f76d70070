/*
 * Implements the player's ship as a Sprite that renders from two static sheets and fires into
 * game.bullets. Each draw picks a body frame from the static level and the count mode, flipping
 * type so two frames alternate. While firing it adds a cycling overlay. Once game.heroDestroyed is
 * set it instead plays a nine-frame explosion held at the ship's last spot, then marks itself
 * offScreen. draw always ends by calling update, which runs Sprite.update, emits volleys on a
 * timer in auto or manual mode and clears velocity; loadImages has to run before construction,
 * since the constructor hands the images array to Sprite.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HeroShip extends Sprite {

    /**
     * Index 0 is the ship sheet with body, overlay and boost frames; index 1 is the explosion
     * sheet.
     */
    public static Image[] images;
    /**
     * Set on the first destroyed draw and cleared after explosion frame 9, so the explosion
     * position is captured once per explosion.
     */
    private boolean exploding;
    private GameCanvas game;
    /**
     * Updates since the last volley; compared with 4 in auto mode and 5 in manual mode.
     */
    private int fireTimer;
    /**
     * Cycles 1, 2, 3 while firing; the overlay is drawn only when it is 1.
     */
    private int flashFrame;
    /**
     * Counts unpaused firing draws and wraps to 0 once it passes 10000.
     */
    private int flashTicks;
    private int explosionX;
    private int explosionY;
    /**
     * 0 before an explosion starts; draw shows frames 1 to 9 and then leaves it at 1.
     */
    private int explosionFrame;
    /**
     * Counts frames shown in mode 4; while it is 3 or less mode 4 draws and adds one, above that
     * it sets count back to 0.
     */
    int burstCount;
    /**
     * Selects volley pattern 1 to 5 in update; any other value emits nothing but still resets
     * fireTimer.
     */
    public byte weaponType;
    public boolean firing;
    /**
     * Manual mode only: a pending shot that update clears when it fires.
     */
    public boolean fireRequested;
    /**
     * true fires on a fixed timer; false fires only on request.
     */
    public boolean autoFire;
    /**
     * In mode 0, adds the boost frame from row 173 under the ship on every other draw.
     */
    public boolean boosting;
    /**
     * Shared by every ship; 1 to 3 select the sheet rows for body and overlay, and any other value
     * draws neither.
     */
    public static int level = 1;

    /**
     * The width and height passed in are replaced by 24x30 and velocity starts at 0; count 0
     * starts in mode 0, with auto fire on and weapon 1.
     */
    public HeroShip(int x, int y, int width, int height, int frame, boolean flag, int screenWidth, int screenHeight, GameCanvas game) {
        super(images, x, y, 24, 30, 0, false, 0, 0, screenWidth, screenHeight);
        this.exploding = false;
        this.fireTimer = 0;
        this.flashFrame = 1;
        this.flashTicks = 0;
        this.explosionX = 0;
        this.explosionY = 0;
        this.explosionFrame = 0;
        this.burstCount = 0;
        this.weaponType = 1;
        this.firing = false;
        this.fireRequested = false;
        this.autoFire = true;
        this.boosting = false;
        this.game = game;
        this.count = 0;
    }

    /**
     * A new two-slot array is made on each call, so both null checks pass and both PNGs are loaded
     * again; if the first load throws, the second is skipped and the error is printed.
     */
    public static void loadImages() {
        try {
                images = new Image[2];
                if (images[0] == null) {
                        images[0] = Image.createImage("/heroship.png");
                }

                if (images[1] == null) {
                        images[1] = Image.createImage("/explosion.png");
                }
        } catch (Exception e) {
                System.out.println("Error in Hero Image Creation :" + e.toString());
        }

    }

    /**
     * Any exception, for example when images is null, is printed instead of thrown, and 1 is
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
     * Returns false only if rendering threw; update runs afterwards in every case, so each draw is
     * also one movement and firing step, even when offScreen.
     */
    public final boolean draw(Graphics graphics) {
        boolean drawn = true;

        try {
            if(!this.offScreen) {
                if(!this.game.heroDestroyed) {
                    switch(level) {
                    case 1:
                        // count picks the mode: 0 normal or boosting, 1 tilt, 2 print only, 3 body
                        // plus overlay, 4 a short burst, any other value the first body frame.
                        // drawFrame gets the sheet x and y, then width and height; level 1 mode 0,
                        // for example, alternates the 26x34 frame at (0, 0) with the 26x32 frame
                        // at (27, 0).
                        switch(this.count) {
                        case 0:
                                // type flips between 0 and 1 on each draw, so the two frames
                                // alternate.
                                if(!this.boosting) {
                                        if(this.type == 0) {
                                                drawFrame(graphics, this.x, this.y, images[0], 0, 0, 26, 34);
                                                this.type = 1;
                                        } else {
                                                drawFrame(graphics, this.x, this.y, images[0], 27, 0, 26, 32);
                                                this.type = 0;
                                        }
                                } else if(this.type == 0) {
                                        // When boosting, the 28x32 region at x 54 of row 173 goes
                                        // under the body on every other draw; the body frame
                                        // itself is drawn on every draw.
                                        drawClipped(graphics, this.x, this.y, images[0], 28, 32, 54, 173);
                                        drawFrame(graphics, this.x, this.y, images[0], 27, 0, 26, 32);
                                        this.type = 1;
                                } else {
                                        drawFrame(graphics, this.x, this.y, images[0], 27, 0, 26, 32);
                                        this.type = 0;
                                }
                                break;
                        case 1:
                                // Only tiltDirection -1 or 1 draws a frame, so in mode 1 with any
                                // other value no ship appears; level 1 shifts these frames 2 px
                                // sideways, levels 2 and 3 do not.
                                if(GameCanvas.tiltDirection == -1) {
                                        drawFrame(graphics, this.x - 2, this.y, images[0], 54, 0, 22, 34);
                                } else if(GameCanvas.tiltDirection == 1) {
                                        drawFrame(graphics, this.x + 2, this.y, images[0], 77, 0, 22, 32);
                                }
                                break;
                        case 2:
                                // Mode 2 prints a line and draws no ship.
                                System.out.println("in scan 1");
                                break;
                        case 3:
                                if(this.type == 0) {
                                        drawFrame(graphics, this.x, this.y, images[0], 27, 0, 26, 32);
                                        // The 26x28 overlay at (0, 121) goes on top of the body on
                                        // every other draw.
                                        drawFrame(graphics, this.x, this.y, images[0], 0, 121, 26, 28);
                                        this.type = 1;
                                } else {
                                        drawFrame(graphics, this.x, this.y, images[0], 27, 0, 26, 32);
                                        this.type = 0;
                                }
                                break;
                        case 4:
                                // Shows four alternating frames while burstCount goes from 0 to 3,
                                // then on the next draw shows nothing and sets count to 0.
                                if(this.burstCount <= 3) {
                                        if(this.type == 0) {
                                                drawFrame(graphics, this.x, this.y, images[0], 0, 93, 26, 28);
                                                this.type = 1;
                                        } else {
                                                drawFrame(graphics, this.x, this.y, images[0], 28, 0, 29, 34);
                                                this.type = 0;
                                        }

                                        ++this.burstCount;
                                } else {
                                        this.count = 0;
                                }
                                break;
                        default:
                                drawFrame(graphics, this.x, this.y, images[0], 0, 0, 26, 34);
                        }
                        break;
                    case 2:
                        switch(this.count) {
                        case 0:
                                if(!this.boosting) {
                                        if(this.type == 0) {
                                                drawFrame(graphics, this.x, this.y, images[0], 0, 34, 25, 28);
                                                this.type = 1;
                                        } else {
                                                drawFrame(graphics, this.x, this.y, images[0], 26, 34, 25, 26);
                                                this.type = 0;
                                        }
                                } else if(this.type == 0) {
                                        drawClipped(graphics, this.x, this.y, images[0], 25, 29, 28, 173);
                                        drawFrame(graphics, this.x, this.y, images[0], 26, 34, 25, 26);
                                        this.type = 1;
                                } else {
                                        drawFrame(graphics, this.x, this.y, images[0], 26, 34, 25, 26);
                                        this.type = 0;
                                }
                                break;
                        case 1:
                                if(GameCanvas.tiltDirection == -1) {
                                        drawFrame(graphics, this.x, this.y, images[0], 52, 34, 23, 28);
                                } else if(GameCanvas.tiltDirection == 1) {
                                        drawFrame(graphics, this.x, this.y, images[0], 76, 34, 23, 26);
                                }
                                break;
                        case 2:
                                System.out.println("in scan 2");
                                break;
                        case 3:
                                if(this.type == 0) {
                                        drawFrame(graphics, this.x, this.y, images[0], 26, 34, 25, 26);
                                        drawFrame(graphics, this.x, this.y, images[0], 27, 121, 25, 21);
                                        this.type = 1;
                                } else {
                                        drawFrame(graphics, this.x, this.y, images[0], 26, 34, 25, 26);
                                        this.type = 0;
                                }
                                break;
                        case 4:
                                if(this.burstCount <= 3) {
                                        if(this.type == 0) {
                                                drawFrame(graphics, this.x, this.y, images[0], 27, 93, 25, 21);
                                                this.type = 1;
                                        } else {
                                                drawFrame(graphics, this.x, this.y, images[0], 0, 34, 25, 28);
                                                this.type = 0;
                                        }

                                        ++this.burstCount;
                                } else {
                                        this.count = 0;
                                }
                                break;
                        default:
                                drawFrame(graphics, this.x, this.y, images[0], 0, 34, 25, 28);
                        }
                        break;
                    case 3:
                        switch(this.count) {
                        case 0:
                                if(!this.boosting) {
                                        if(this.type == 0) {
                                                drawFrame(graphics, this.x, this.y, images[0], 0, 62, 25, 31);
                                                this.type = 1;
                                        } else {
                                                drawFrame(graphics, this.x, this.y, images[0], 26, 62, 25, 29);
                                                this.type = 0;
                                        }
                                } else if(this.type == 0) {
                                        drawClipped(graphics, this.x, this.y, images[0], 26, 29, 1, 173);
                                        drawFrame(graphics, this.x, this.y, images[0], 26, 62, 25, 29);
                                        this.type = 1;
                                } else {
                                        drawFrame(graphics, this.x, this.y, images[0], 26, 62, 25, 29);
                                        this.type = 0;
                                }
                                break;
                        case 1:
                                if(GameCanvas.tiltDirection == -1) {
                                        drawFrame(graphics, this.x, this.y, images[0], 52, 62, 21, 31);
                                } else if(GameCanvas.tiltDirection == 1) {
                                        drawFrame(graphics, this.x, this.y, images[0], 74, 62, 21, 29);
                                }
                                break;
                        case 2:
                                System.out.println("in scan 3");
                                break;
                        case 3:
                                if(this.type == 0) {
                                        drawFrame(graphics, this.x, this.y, images[0], 26, 62, 25, 29);
                                        drawFrame(graphics, this.x, this.y, images[0], 53, 121, 25, 26);
                                        this.type = 1;
                                } else {
                                        drawFrame(graphics, this.x, this.y, images[0], 26, 62, 25, 29);
                                        this.type = 0;
                                }
                                break;
                        case 4:
                                if(this.burstCount <= 3) {
                                        if(this.type == 0) {
                                                drawFrame(graphics, this.x, this.y, images[0], 53, 93, 25, 26);
                                                this.type = 1;
                                        } else {
                                                drawFrame(graphics, this.x, this.y, images[0], 0, 62, 25, 31);
                                                this.type = 0;
                                        }

                                        ++this.burstCount;
                                } else {
                                        this.count = 0;
                                }
                                break;
                        default:
                                drawFrame(graphics, this.x, this.y, images[0], 0, 62, 25, 31);
                        }
                    }

                    // flashFrame 1 draws the level's overlay from row 121 and, with no break,
                    // falls into the advance step; with flashFrame cycling 1, 2, 3 the overlay
                    // shows on one draw in three. While paused the counter stands still, so the
                    // overlay shows on every draw or on none.
                    if(this.firing) {
                        switch(this.flashFrame) {
                        case 1:
                            switch (level) {
                            case 1:
                                drawFrame(graphics, this.x, this.y, images[0], 0, 121, 26, 28);
                                break;
                            case 2:
                                drawFrame(graphics, this.x, this.y, images[0], 27, 121, 25, 21);
                                break;
                            case 3:
                                drawFrame(graphics, this.x, this.y, images[0], 53, 121, 25, 26);
                            default:
                                break;
                            }
                        default:
                            if(!GameCanvas.paused) {
                                ++this.flashFrame;
                                ++this.flashTicks;
                            }

                            if(this.flashFrame > 3) {
                                this.flashFrame = 1;
                            }

                            // The wrap keeps flashTicks from growing past 10001.
                            if(this.flashTicks > 10000) {
                                this.flashTicks = 0;
                            }
                        }
                    }
                } else {
                    // remember where the explosion started so it stays in place
                    if(!this.exploding) {
                        this.exploding = true;
                        this.explosionX = this.x;
                        this.explosionY = this.y + 6;
                    }

                    // The first destroyed draw finds explosionFrame 0, which matches no case, so
                    // the blast shows from the second draw; frames 1 to 9 then come one per draw
                    // from images[1], each shifted by its own offset from the captured point.
                    switch(this.explosionFrame) {
                    case 1:
                        drawFrame(graphics, this.explosionX, this.explosionY, images[1], 0, 4, 18, 18);
                        break;
                    case 2:
                        drawFrame(graphics, this.explosionX - 2, this.explosionY - 4, images[1], 19, 0, 23, 23);
                        break;
                    case 3:
                        drawFrame(graphics, this.explosionX - 4, this.explosionY - 3, images[1], 44, 0, 27, 26);
                        break;
                    case 4:
                        drawFrame(graphics, this.explosionX - 5, this.explosionY - 3, images[1], 73, 0, 29, 26);
                        break;
                    case 5:
                        drawFrame(graphics, this.explosionX - 5, this.explosionY - 7, images[1], 105, 0, 31, 30);
                        break;
                    case 6:
                        drawFrame(graphics, this.explosionX - 4, this.explosionY - 7, images[1], 138, 0, 32, 30);
                        break;
                    case 7:
                        drawFrame(graphics, this.explosionX - 3, this.explosionY - 9, images[1], 0, 31, 31, 31);
                        break;
                    case 8:
                        drawFrame(graphics, this.explosionX - 6, this.explosionY - 9, images[1], 31, 31, 34, 31);
                        break;
                    case 9:
                        drawFrame(graphics, this.explosionX - 4, this.explosionY - 9, images[1], 65, 31, 33, 31);
                        // After frame 9 the state is reset and the ship hidden; the increment
                        // below then leaves explosionFrame at 1, so a later explosion starts
                        // straight at frame 1.
                        this.exploding = false;
                        this.explosionFrame = 0;
                        this.offScreen = true;
                    }

                    ++this.explosionFrame;
                }
            }
        } catch (Exception e) {
                this.game.logError("Error in Hero Draw  : " + e.toString(), true);
                drawn = false;
        }

        this.update();
        return drawn;
    }

    // the overlay frames sit 173 px down in the sprite sheet
    private void drawClipped(Graphics graphics, int x, int y, Image image, int w, int h, int offsetX, int offsetY) {
        try {
            graphics.setClip(x, y, w, h);
            graphics.drawImage(image, x - offsetX, y - 173, Graphics.LEFT | Graphics.TOP);
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        } catch (Exception e) {
                this.game.logError("sa-5-:" + e.toString(), true);
        }

    }

    /**
     * Clips to the w x h box at (x, y) and draws the sheet shifted by (fX, fY), so only that frame
     * shows, then restores a full-screen clip for later drawing. Errors are swallowed and the
     * result is always false.
     */
    private static boolean drawFrame(Graphics graphics, int x, int y, Image image, int fX, int fY, int w, int h) {
        try {
            graphics.setClip(x, y, w, h);
            graphics.drawImage(image, x - fX, y - fY, 0);
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Returns true unless something threw, in which case the error is printed and false is
     * returned.
     */
    public final boolean update() {
        boolean updated = false;

        try {
            super.update();
            // In auto mode fireTimer grows only while unpaused, so a volley leaves every 4
            // unpaused updates, and only while game.player is not offScreen.
            if(this.autoFire) {
                if(!GameCanvas.paused) {
                    ++this.fireTimer;
                }

                if(this.fireTimer >= 4 && !this.game.player.offScreen) {
                    // Patterns: 1 is one kind-1 shot at speed 10 from the nose; 2 is two kind-1
                    // shots at speed 8; 3 is a spread of kinds 2, 3 and 4 whose side shots drift 2
                    // px outward; 4 is one kind-7 shot; 5 is the spread with a kind-7 centre. With
                    // width 24, a ship at x 100 fires weapon 1 from x 110 and weapon 2 from x 104
                    // and x 118.
                    switch(this.weaponType) {
                    case 1:
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 2, this.y - 5, 5, 10, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, -10, (byte)1, this.game));
                        break;
                    case 2:
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 8, this.y + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, -8, (byte)1, this.game));
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 + 6, this.y + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, -8, (byte)1, this.game));
                        break;
                    case 3:
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 8, this.y + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -2, -8, (byte)2, this.game));
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 2, this.y - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, -10, (byte)3, this.game));
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 + 6, this.y + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 2, -8, (byte)4, this.game));
                        break;
                    case 4:
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 2, this.y - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, -10, (byte)7, this.game));
                        break;
                    case 5:
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 8, this.y + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -2, -8, (byte)2, this.game));
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 2, this.y - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, -10, (byte)7, this.game));
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 + 6, this.y + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 2, -8, (byte)4, this.game));
                    }

                    // Reset after each volley, including for a weaponType that emits nothing.
                    this.fireTimer = 0;
                }
            } else {
                // Manual mode counts every update, paused or not; a request waits until at least 5
                // updates have passed since the last volley, then fires once and is cleared.
                ++this.fireTimer;
                if(this.fireTimer >= 5 && this.fireRequested) {
                    switch(this.weaponType) {
                    case 1:
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 2, this.y - 5, 5, 10, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, -10, (byte)1, this.game));
                        break;
                    case 2:
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 8, this.y + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, -8, (byte)1, this.game));
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 + 6, this.y + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, -8, (byte)1, this.game));
                        break;
                    case 3:
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 8, this.y + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -2, -8, (byte)2, this.game));
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 2, this.y - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, -10, (byte)3, this.game));
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 + 6, this.y + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 2, -8, (byte)4, this.game));
                        break;
                    case 4:
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 2, this.y - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, -10, (byte)7, this.game));
                        break;
                    case 5:
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 8, this.y + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -2, -8, (byte)2, this.game));
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 - 2, this.y - 4, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, -10, (byte)7, this.game));
                        this.game.bullets.addElement(new Bullet(this.x + this.width / 2 + 6, this.y + 16, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 2, -8, (byte)4, this.game));
                    }

                    this.fireRequested = false;
                    this.fireTimer = 0;
                }
            }

            // Velocity is cleared after Sprite.update has seen it, so a velocity set from outside
            // lasts for a single update.
            if(this.velocityX != 0 || this.velocityY != 0) {
                this.setVelocity(0, 0);
            }

            updated = true;
        } catch (Exception e) {
                System.out.println("Err in Hero Update : " + e);
        }

        return updated;
    }
}
