/*
 * Runs one enemy in a scrolling shooter: it moves, animates, explodes and fires bullets according
 * to its numeric enemyType. loadImages fills a static image table shared by every enemy, and
 * unloadImages clears it again. Each enemy must be created after loadImages has run, and the host
 * game must call draw once per frame. draw moves the enemy unless the game is paused, draws its
 * current frame or explosion step, and then always calls update, which counts ticks and adds
 * bullets to the game's enemyBullets vector. The enemy leaves play by setting the inherited
 * offScreen flag once its explosion sequence ends.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Enemy extends Sprite {
	/**
	 * Picks the movement rule in draw, the sprite and hitsToKill, the explosion style, and the
	 * firing pattern in update; a type with no case in a switch gets no behaviour from that
	 * switch.
	 */
	public byte enemyType = 1;

	/**
	 * Slot map shared by all enemies: 0 bg6base, 1 the hero sheet, 2 and 4 the two explosion
	 * sheets, 3 asteroid, 5 robotics, 6 satalite_shooter.
	 */
	public static Image[] images;

	/**
	 * Asteroid animation frame, kept in 1..8 by the wrap after each draw.
	 */
	private int frame = 1;

	private GameCanvas game;

	/**
	 * Counts unpaused ticks between shots; it is a byte, so for a type that never fires it passes
	 * 127 and wraps to -128.
	 */
	private byte shotTimer = 0;

	/**
	 * Explosion step, starting at 0; draw advances it by one each call and sets it back to 0 when
	 * the sequence ends.
	 */
	private byte explodeStep = 0;

	/**
	 * Position taken when the explosion starts, so the blast stays put even if x and y change
	 * later.
	 */
	private int explodeX = 0, explodeY = 0;

	/**
	 * Per-tick step that the movement code adds to x and y; it persists between frames, so a type
	 * that sets only one of them keeps the other from earlier ticks.
	 */
	private int dx = 1, dy = 0;

	public int hits = 0;

	/**
	 * Rewritten by draw on each frame from the type, so any value set before the first draw is
	 * replaced.
	 */
	public int hitsToKill = 0;

	/**
	 * Frame counter for type 7, cycling 1, 2, 3, 4.
	 */
	private int animFrame = 1;

	/**
	 * Both are public and set from outside this class; draw clears flashing after one hit-flash
	 * frame, so each setting shows for exactly one draw.
	 */
	public boolean dead = false, flashing = false;

	private boolean exploding = false;

	/**
	 * Static, so it is shared by every Enemy and flips on each type 11 draw from any instance.
	 */
	private static boolean frameToggle = false;

	/**
	 * reverse is the zigzag direction and is toggled at y multiples; types 12 and 13 use reverse
	 * and turned as one-way latches.
	 */
	private boolean ready = false, reverse = false, turned = false;

	private Random random = new Random();

	// Loads the images needed for the given enemy type.
	public static int loadImages(int type) {
		try {
			// Builds a new eight-slot array on each call, so every slot is null here and each
			// listed image is loaded again; any failure is only printed, and the method still
			// returns 1.
			images = new Image[8];

			if (images[1] == null) {
				// Shares the hero's first image instead of loading a file, so HeroShip.images must
				// be filled before this runs, or slot 1 stays null.
				images[1] = HeroShip.images[0];
			}
			if (images[2] == null) {
				images[2] = Image.createImage("/explosion.png");
			}
			if (images[4] == null) {
				images[4] = Image.createImage("/explosion1.png");
			}
			// The type picks which extra sheet is added on top of the common explosion images and
			// hero sheet.
			switch (type) {
			case 1:
				if (images[3] == null) {
					images[3] = Image.createImage("/asteroid.png");
				}
				break;
			case 3:
				if (images[6] == null) {
					images[6] = Image.createImage("/satalite_shooter.png");
				}
				break;
			case 4:
				if (images[5] == null) {
					images[5] = Image.createImage("/robotics.png");
				}
				break;
			case 5:
				if (images[5] == null) {
					images[5] = Image.createImage("/robotics.png");
				}
				break;
			case 6:
				if (images[0] == null) {
					images[0] = Image.createImage("/bg6base.png");
				}
				if (images[5] == null) {
					images[5] = Image.createImage("/robotics.png");
				}
				break;

			case 7:
				if (images[5] == null) {
					images[5] = Image.createImage("/robotics.png");
				}

				break;
			}

		} catch (Exception e) {
			System.out.println("Error in Enemy LoadImage : " + e);
		}
		return 1;
	}

	/**
	 * Drops the references for the given type so the images can be reclaimed; the array itself
	 * stays, and a later draw on a cleared slot fails inside the try blocks.
	 */
	public static int unloadImages(int type) {
		try {
			images[1] = null;
			images[2] = null;
			images[4] = null;

			switch (type) {
			case 1:
				images[3] = null;
				break;
			case 3:
				images[6] = null;
				break;
			case 4:
				images[5] = null;
				break;
			case 5:
				images[5] = null;
				break;
			case 6:
				images[0] = null;
				images[5] = null;
				images[6] = null;
				images[3] = null;
				break;
			case 7:
				images[5] = null;
				images[6] = null;
				images[3] = null;
				images[5] = null;
				break;

			}

		} catch (Exception e) {
			System.out.println("Error in Enemy UnLoadImage : " + e);
		}
		return 1;
	}

	/**
	 * Passes the static images array as it stands at construction to Sprite, so loadImages must
	 * come first; velocityY reaches the superclass, while horizontal motion comes only from dx in
	 * draw.
	 */
	public Enemy(int x, int y, int frameWidth, int frameHeight,
			int movementPath, boolean isFlipped, int screenWidth,
			int screenHeight, int velocityX, int velocityY, byte type,
			GameCanvas game) {
		super(images, x, y, frameWidth, frameHeight, 0, false,
				0, velocityY, screenWidth, screenHeight);
		this.game = game;
		this.enemyType = type;

		// Sets a size before the first draw; after that, the type case in draw sets it on each
		// frame.
		width = frameWidth;
		height = frameHeight;
	}

	/**
	 * Shifting right by 1 clears the sign bit, so the remainder lies in 0..high-low; for example,
	 * randomRange(1, 2) is 1 or 2 with equal odds, and randomRange(10, 20) == 15 has a one in
	 * eleven chance.
	 */
	private int randomRange(int low, int high) {
		return (low + (Math.abs(random.nextInt() >>> 1) % (high - low + 1)));
	}

	/**
	 * Clips to a frameWidth by frameHeight window at (x, y) and shifts the whole sheet left and up
	 * by the offsets, so only that sub-rectangle shows. For asteroid frame 2 (16, 31, 16x17), the
	 * sheet is drawn at (x-16, y-31), and its pixels 16..31 by 31..47 land at (x, y).
	 */
	private static void drawFrame(Graphics canvas, int x, int y, Image img,
			int xFrameOffset, int yFrameOffset, int frameWidth, int frameHeight) {
		try {
			canvas.setClip(x, y, frameWidth, frameHeight);
			canvas.drawImage(img, x - xFrameOffset, y - yFrameOffset,
					Graphics.LEFT | Graphics.TOP);
			// Restores a full-screen clip so later drawing on the same Graphics is not cut to this
			// frame.
			canvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		} catch (Exception e) {
			System.out.println("sa-5-:" + e.toString());
		}
	}

	/**
	 * Works the same way as drawFrame, but with anchor 0, which MIDP treats as TOP|LEFT; errors
	 * are dropped silently, and the result is always false and unused by callers here.
	 */
	private static boolean drawClipped(Graphics canvas, int x, int y, Image img,
			int xFrameOffset, int yFrameOffset, int drawWidth, int drawHeight) {
		try {
			canvas.setClip(x, y, drawWidth, drawHeight);
			canvas.drawImage(img, x - xFrameOffset, y - yFrameOffset, 0);
			canvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		} catch (Exception e) {
		}
		return false;
	}

	// ----------------------------------------------------------------------------------------------
	// Draw is to be called every time the ship needs to re-draw itself.
	// Width and Height are the onscreen space that the ship will need to re-draw
	public final boolean draw(Graphics canvas) {
		// Becomes false only if an exception escapes the drawing code; update still runs
		// afterwards.
		boolean status = true;
		try {
			if (!offScreen) {

				if (!dead) {
					// ------------------
					// Movement...
					if (!GameCanvas.paused) {
						// Movement happens only while the enemy is alive, on screen and unpaused,
						// and always before drawing, so the sprite appears at its new position.
						switch (enemyType) {
						case 3:
							dy = 2;

							// y rises by 2 per tick, so from an even start it hits a multiple of
							// 22 every 11 ticks; from y = 0 the enemy drifts 11 pixels one way,
							// then 11 back. From an odd start y never divides by 22, and reverse
							// never flips.
							if (y % 22 == 0) {
								if (reverse == false) {
									reverse = true;
								} else {
									reverse = false;
								}

							}

							if (reverse == true) {
								dx = 1;
							} else
								dx = -1;

							x += dx;
							y += dy;
							break;
						case 4:
							if (y % 22 == 0) {
								if (reverse == false) {
									reverse = true;
								} else {
									reverse = false;
								}

							}

							// reverse chooses between going down-right and going up-left, flipping
							// each time y lands on a multiple of 22.
							if (reverse == true) {
								dy = 2;
								dx = 1;
							} else {
								dy = -2;
								dx = -1;
							}
							y += dy;

							// -----------------------------
							// Collision Detection.
							if ((x + width) > GameCanvas.screenWidth) {
								dx = -dx;
							}
							if (x < 0) {
								dx = -dx;
							}

						case 5:
							dy = 1;

							// On each tick there is a one in eleven chance of a jump to the right
							// at 4 pixels per tick; otherwise a second roll gives a one in eleven
							// chance to the left. Without either, the previous dx stays.
							if (randomRange(10, 20) == 15) {
								dx = 4;
							} else if (randomRange(20, 30) == 25) {
								dx = -4;
							}
							x += dx;
							y += dy;
							// -----------------------------
							// Collision Detection.
							if ((x + width) > GameCanvas.screenWidth) {
								// Past the right edge, the step is undone, but dx keeps its sign,
								// so the clamp below holds it at the edge until a roll changes dx.
								x -= dx;
							}
							if (x < 0) {
								dx = -dx;
							}
							break;
						case 6:
							dy = 1;

							// y moves by 1 per tick, so direction flips every 32 ticks, giving a
							// wider and slower sway than type 3.
							if (y % 32 == 0) {
								if (reverse == false) {
									reverse = true;
								} else {
									reverse = false;
								}

							}

							if (reverse == true) {
								dx = 1;
							} else
								dx = -1;

							x += dx;
							y += dy;

							break;
						case 7:
							// dy starts at 0 and is only ever set to 1 here, so the enemy hovers
							// until the first 50% roll succeeds and then descends 1 pixel per tick
							// for good.
							if (randomRange(1, 2) == 2) {

								dy = 1;

							}

							if (y % 22 == 0) {
								if (reverse == false) {
									reverse = true;
								} else {
									reverse = false;
								}

							}

							if (reverse == true) {
								dx = 1;
							} else
								dx = -1;
							// -----------------------------
							// Collision Detection.
							if (x < 0) {
								dx = 1;
							} else if (x > GameCanvas.screenWidth) {
								dx = -1;
							}
							x += dx;
							y += dy;
							break;

						case 11:
							dy = 2;
							// Both rolls are made on each tick, so a right jump can be replaced by
							// a left one in the same tick; edge bounces reverse dx after the move.
							if (randomRange(10, 20) == 15) {
								dx = 4;
							}
							if (randomRange(20, 30) == 25) {
								dx = -4;
							}
							x += dx;
							y += dy;
							// -----------------------------
							// Collision Detection.
							if ((x + width) > GameCanvas.screenWidth) {
								dx = -dx;
							}
							if (x < 0) {
								dx = -dx;
							}
							break;

						case 12:
							dy = 1;
							dx = 0;

							// Descends at 1 per tick until its bottom passes the screen bottom,
							// which latches reverse. turned is still false then, so it climbs at 1
							// per tick until y goes below 0 and latches turned, after which it
							// descends for good.
							if (y < 0 && turned == false)

							{
								turned = true;
							}

							if ((y + height) > GameCanvas.screenHeight
									&& reverse == false)

							{
								reverse = true;
							}

							if (reverse == true) {
								if (this.turned == true) {

									dy = 1;
								} else {
									dy = -1;
								}
							}
							x += dx;
							y += dy;
							break;

						case 13:
							dy = 1;
							dx = 0;

							if (y < 0 && turned == false)

							{
								turned = true;
							}

							if ((y + height) > GameCanvas.screenHeight
									&& reverse == false)

							{
								reverse = true;
							}

							if (reverse == true) {
								if (this.turned == true) {

									dy = 1;
								} else {
									dy = -1;
								}
							}
							x += dx;
							y += dy;
							break;
						case 16:
							dx = 0;

							dy = 2;

							// Falls 2 per tick until it is below a third of the screen height,
							// then heads right and up by 1. If that lifts it back above the line,
							// the next tick drops it again. Within 20 pixels of the right edge it
							// drops straight down.
							if (y > GameCanvas.screenHeight / 3) {
								dx = 2;
								dy = -1;

								if (x > (GameCanvas.screenWidth - 20)) {
									dx = 0;
									dy = 2;
								}

							}
							x += dx;
							y += dy;
							break;
						case 17:
							dx = 0;

							dy = 2;

							// Mirror of type 16: it heads left once below the line and drops
							// straight down once x is under 10.
							if (y > GameCanvas.screenHeight / 3) {
								dx = -2;
								dy = -1;

								if (x < 10) {
									dx = 0;
									dy = 2;
								}

							}
							x += dx;
							y += dy;
							break;
						}

						// Final clamp for every type keeps x in 0..screenWidth-width; for example,
						// with screenWidth 240 and width 22, x is held at most at 218. It uses the
						// width from the previous draw.
						if ((x + width) > GameCanvas.screenWidth) {
							x = GameCanvas.screenWidth - width;
						}
						if (x < 0) {
							x = 0;
						}
					}
					// ------------------

					// --------------
					// Draw Monsters
					// to screen
					// --------------
					System.out.println("enemytype " + enemyType);
					switch (enemyType) {
					case 1:
						// Small asteroid
						randomRange(1, 8);
						// Small asteroids use the 17-pixel-high strip at y offset 31 of the
						// asteroid sheet; frame widths vary from 14 to 18.
						hitsToKill = 2;

						// While paused the animation sits on frame 1, because the frame changes
						// below would otherwise go on.
						if (GameCanvas.paused) {
							frame = 1;
						}

						// Animate the asteroid
						switch (frame) {
						case 1:
							// Each frame has a 50% chance per draw to advance, so the tumble speed
							// varies at random.
							drawFrame(canvas, x, y, images[3], 0, 31, 16, 17);
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 2:
							drawFrame(canvas, x, y, images[3], 16, 31, 16, 17);
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 3:
							drawFrame(canvas, x, y, images[3], 32, 31, 18, 17);
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 4:
							drawFrame(canvas, x, y, images[3], 50, 31, 17, 17);
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 5:
							drawFrame(canvas, x, y, images[3], 67, 31, 14, 17);
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 6:
							drawFrame(canvas, x, y, images[3], 81, 31, 15, 17);
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 7:
							drawFrame(canvas, x, y, images[3], 96, 31, 17, 17);
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 8:
							drawFrame(canvas, x, y, images[3], 112, 31, 17, 17);
							// random frame animating towards the end
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						}

						// Case 8 can push frame to 9; this wraps it back to 1 before the next
						// draw.
						if (frame > 8) {
							frame = 1;
						}

						width = 17;
						height = 17;
						break;
					case 2:
						// Large asteroid
						randomRange(1, 8);
						hitsToKill = 6;
						if (GameCanvas.paused) {
							frame = 1;
						}

						// Animate the asteroid
						switch (frame) {
						case 1:
							// Large asteroid frames come from the top row of the same sheet; the
							// per-frame sizes set here are replaced by 31x31 after the switch.
							drawFrame(canvas, x, y, images[3], 0, 0, 31, 31);
							width = 31;
							height = 31;
							// random frame animating towards the end
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 2:
							drawFrame(canvas, x, y, images[3], 32, 0, 29, 31);
							width = 29;
							height = 31;
							// random frame animating towards the end
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 3:
							drawFrame(canvas, x, y, images[3], 62, 0, 27, 31);
							width = 27;
							height = 31;
							// random frame animating towards the end
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 4:
							drawFrame(canvas, x, y, images[3], 90, 0, 27, 31);
							width = 27;
							height = 31;
							// random frame animating towards the end
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 5:
							drawFrame(canvas, x, y, images[3], 118, 0, 29, 31);
							width = 29;
							height = 31;
							// random frame animating towards the end
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 6:
							drawFrame(canvas, x, y, images[3], 148, 0, 30, 31);
							width = 30;
							height = 31;
							// random frame animating towards the end
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 7:
							drawFrame(canvas, x, y, images[3], 179, 0, 31, 31);
							width = 31;
							height = 31;
							// random frame animating towards the end
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						case 8:
							drawFrame(canvas, x, y, images[3], 211, 0, 31, 31);
							width = 31;
							height = 31;
							// random frame animating towards the end
							if (randomRange(1, 2) == 2) {
								frame++;
							}
							break;
						}

						if (frame > 8) {
							frame = 1;
						}

						// The collision size therefore stays fixed at 31x31 whatever frame was
						// shown.
						width = 31;
						height = 31;
						break;
					case 3:
						hitsToKill = 6;

						// The flash frame is the tile 20 pixels lower on the hero sheet; types 6,
						// 16 and 17 reuse this same tile pair.
						if (!flashing) {
							drawClipped(canvas, x, y, images[1], 100, 47, 22,
									19);
						} else {
							// FLASHING HERE
							drawClipped(canvas, x, y, images[1], 100, 67, 22,
									19);
							flashing = false;
						}
						width = 22;
						height = 19;
						break;
					case 4:
						hitsToKill = 6;

						if (!flashing) {
							drawClipped(canvas, x, y, images[1], 101, 87, 21,
									19);
						} else {
							// FLASHING HERE
							drawClipped(canvas, x, y, images[1], 101, 107, 21,
									19);
							flashing = false;
						}
						width = 21;
						height = 19;
						break;
					case 5:
						hitsToKill = 6;

						if (!flashing) {
							drawClipped(canvas, x, y, images[1], 104, 127, 15,
									15);
						} else {
							// FLASHING HERE
							drawClipped(canvas, x, y, images[1], 104, 143, 15,
									15);
							flashing = false;
						}
						width = 15;
						height = 15;
						break;
					case 6:
						hitsToKill = 4;

						if (!flashing) {
							drawClipped(canvas, x, y, images[1], 100, 47, 22,
									19);
						} else {
							// FLASHING HERE
							drawClipped(canvas, x, y, images[1], 100, 67, 22,
									19);
							flashing = false;
						}
						width = 22;
						height = 19;
						break;
					case 7:
						hitsToKill = 8;
						
						// Shows one 32x32 tile of the robotics sheet per draw, stepping across
						// four tiles in a row at x offsets 0, 32, 64 and 96.
						switch(animFrame)
						{
						case 1:
							drawClipped(canvas, x, y, images[5], 0, 0, 32, 32);
							break;
						case 2:
							drawClipped(canvas, x, y, images[5], 32, 0, 32, 32);
							break;
						case 3:
							drawClipped(canvas, x, y, images[5], 64, 0, 32, 32);
							break;
						case 4:
							drawClipped(canvas, x, y, images[5], 96, 0, 32, 32);
							break;
						}
						
						animFrame++;
							if (animFrame >= 5) {
								animFrame = 1;
							}
						width = 32;
						height = 32;
						break;
						
					case 8:
						hitsToKill = 30;
						// Types 8 and 9 are the left and right 15x40 halves of the first tile on
						// the satalite_shooter sheet; they take 30 hits.
						drawClipped(canvas, x, y, images[6], 0, 0, 15, 40);
						width = 15;
						height = 40;
						break;
					case 9:
						hitsToKill = 30;
						drawClipped(canvas, x, y, images[6], 15, 0, 15, 40);
						width = 15;
						height = 40;
						break;
					case 11:
						hitsToKill = 4;

						// Alternates between two 22x22 tiles at y offset 33 of the robotics sheet,
						// using the shared static toggle.
						if (frameToggle) {
							drawClipped(canvas, x, y, images[5], 0, 33, 22, 22);
							width = 22;
							height = 22;
							frameToggle = false;
						} else {
							drawClipped(canvas, x, y, images[5], 23, 33, 22, 22);
							width = 22;
							height = 22;
							frameToggle = true;
						}
						break;
					case 12:
						hitsToKill = 4;
						// Slot 0 is loaded only by loadImages(6); types 12 and 13 use two
						// neighbouring 29x12 tiles from it.
						drawClipped(canvas, x, y, images[0], 63, 97, 29, 12);
						width = 29;
						height = 12;
						break;
					case 13:
						hitsToKill = 4;
						drawClipped(canvas, x, y, images[0], 33, 97, 29, 12);
						width = 29;
						height = 12;
						break;
					case 14:
						System.out.println("in enemy 14");
						break;
					case 15:
						System.out.println("in enemy 15");
						break;
					case 16:
						hitsToKill = 4;
						if (!flashing) {
							drawClipped(canvas, x, y, images[1], 100, 47, 22,
									19);
						} else {
							// FLASHING HERE
							drawClipped(canvas, x, y, images[1], 100, 67, 22,
									19);
							flashing = false;
						}
						width = 22;
						height = 19;
						break;
					case 17:
						hitsToKill = 4;
						if (!flashing) {
							drawClipped(canvas, x, y, images[1], 100, 47, 22,
									19);
						} else {
							// FLASHING HERE
							drawClipped(canvas, x, y, images[1], 100, 67, 22,
									19);
							flashing = false;
						}
						width = 22;
						height = 19;
						break;
					}

				} else {
					// Explosion

					if (enemyType == 8 || enemyType == 9) {
						// The explosion origin is fixed only once; for type 8 it sits 15 pixels
						// left of the enemy, for type 9 25 pixels left, both 5 pixels lower, so
						// the 65-pixel blast covers the tall body.
						if (!exploding) {
							exploding = true;
							if (enemyType == 8) {
								explodeX = x - 15;
							} else {
								explodeX = x - 25;
							}
							explodeY = y + 5;
						}

						// Draw the explosion based on the explosion step.
						switch (explodeStep) {
						// explodeStep is 0 on the first call, which matches no case, so the first
						// frame after death draws nothing and only advances the step.
						case 1:
							drawFrame(canvas, explodeX, explodeY, images[4], 0,
									0, 65, 65);
							break;
						case 2:
							drawFrame(canvas, explodeX, explodeY, images[4],
									66, 0, 64, 65);
							break;
						case 3:
							drawFrame(canvas, explodeX, explodeY, images[4],
									131, 0, 64, 65);
							break;
						case 4:
							drawFrame(canvas, explodeX, explodeY, images[4],
									196, 0, 64, 65);
							break;
						case 5:
							drawFrame(canvas, explodeX, explodeY, images[4],
									261, 0, 64, 65);
							break;
						// Step 6 ends the sequence: offScreen stops all further drawing and
						// updates for this enemy, and the step goes back to 0 before the increment
						// below makes it 1.
						case 6:
							exploding = false;
							explodeStep = 0;
							offScreen = true;
							break;
						}
						explodeStep++;

					} else if (enemyType == 2 || enemyType == 14 || enemyType == 8
							|| enemyType == 9) {
						// Only type 2 passes this guard, because types 8 and 9 were handled above
						// and type 14 falls through it without drawing or ending.
						if (enemyType != 14 && enemyType != 8 && enemyType != 9) {
							if (!exploding) {
								exploding = true;
								explodeX = x;
								explodeY = y;
							}
							// Draw the explosion based on the explosion step.
							switch (explodeStep) {
							// Each larger frame is drawn further up and left (for example, 26px at
							// -3,-4, then 46px at -13,-14) so the growing blast stays centred on
							// the asteroid.
							case 1:
								drawClipped(canvas, explodeX, explodeY,
										images[2], 0, 4, 18, 18);
								break;
							case 2:
								drawClipped(canvas, explodeX - 3,
										explodeY - 4, images[2], 0, 73, 26, 26);
								break;
							case 3:
								drawClipped(canvas, explodeX - 4,
										explodeY - 5, images[2], 27, 72, 28, 28);
								break;
							case 4:
								drawClipped(canvas, explodeX - 7,
										explodeY - 8, images[2], 56, 69, 34, 34);
								break;
							case 5:
								drawClipped(canvas, explodeX - 10,
										explodeY - 11, images[2], 91, 66, 40,
										40);
								break;
							case 6:
								drawClipped(canvas, explodeX - 13,
										explodeY - 14, images[2], 132, 63, 46,
										46);
								exploding = false;
								explodeStep = 0;
								offScreen = true;
								break;
							// Also reached on the first call, when explodeStep is 0, so a large
							// asteroid's explosion opens with the biggest frame.
							default:
								drawClipped(canvas, explodeX - 13,
										explodeY - 14, images[2], 132, 63, 46,
										46);
								break;
							}
							explodeStep++;

						}
					} else {
						// The default explosion for all remaining types takes nine steps from the
						// small explosion sheet and ends at step 9.
						if (!exploding) {
							exploding = true;
							explodeX = x;
							explodeY = y;
						}
						// Draw the explosion based on the explosion step.
						switch (explodeStep) {
						case 1:
							drawClipped(canvas, explodeX, explodeY, images[2],
									0, 4, 18, 18);
							break;
						case 2:
							drawClipped(canvas, explodeX - 2, explodeY - 4,
									images[2], 19, 0, 23, 23);
							break;
						case 3:
							drawClipped(canvas, explodeX - 4, explodeY - 3,
									images[2], 44, 0, 27, 26);
							break;
						case 4:
							drawClipped(canvas, explodeX - 5, explodeY - 3,
									images[2], 73, 0, 29, 26);
							break;
						case 5:
							drawClipped(canvas, explodeX - 5, explodeY - 7,
									images[2], 105, 0, 31, 30);
							break;
						case 6:
							drawClipped(canvas, explodeX - 4, explodeY - 7,
									images[2], 138, 0, 32, 30);
							break;
						case 7:
							drawClipped(canvas, explodeX - 3, explodeY - 9,
									images[2], 0, 31, 31, 31);
							break;
						case 8:
							drawClipped(canvas, explodeX - 6, explodeY - 9,
									images[2], 31, 31, 34, 31);
							break;
						case 9:
							drawClipped(canvas, explodeX - 4, explodeY - 9,
									images[2], 65, 31, 33, 31);
							// Step 9 draws the last frame and removes the enemy in the same call.
							exploding = false;
							explodeStep = 0;
							offScreen = true;
							break;
						}
						explodeStep++;
					}
				}

			}
		} catch (Exception e) {
			// The second argument to the game's logger is true here; the method then reports
			// failure through status.
			game.logError("Exception : Error in Enemy draw()::" + e.toString(), true);
			status = false;
		}
		// Update values after the sprite has been drawn
		update();

		// update has already run by this point, so when the game uses draw, firing runs on draw
		// calls as well.
		return status;
	}

	// ------------------------------------------------------------------------------------------
	// Sometimes we dont want to draw the sprite but just want to update the
	// values.
	public final boolean update() {
		// Returns true unless an exception is thrown; Sprite's own update runs first, whether or
		// not the enemy is alive.
		boolean status = false;
		try {
			super.update();

			if (!offScreen && (!dead)) {
				// -----------------------------------------
				// Calculate next shotTime for the ship
				if (!GameCanvas.paused) {
					// Only counts while alive, on screen and unpaused, so a pause holds back the
					// next shot.
					shotTimer++;
				}

				// ------------------------------
				// Check for bullet creation
				// ------------------------------
				switch (enemyType) {
				case 4:
					// Types 4 and 5 fire a single bullet every 15 counted ticks, from a point near
					// their lower middle.
					if (shotTimer >= 15) {
						game.enemyBullets.addElement(new Bullet(x + 7, y + 10, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 8,
								(byte) 12, game));
						shotTimer = 0;
					}
					break;
				case 5:
					if (shotTimer >= 15) {
						game.enemyBullets.addElement(new Bullet(x + 12, y + 27, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 8,
								(byte) 23, game));
						shotTimer = 0;
					}
					break;
				case 7:
					// Every 34 ticks type 7 adds eight bullets at points around its 32x32 body,
					// each with its own pair of numbers before the byte.
					if (shotTimer >= 34) {
						game.enemyBullets.addElement(new Bullet(x + 14, y, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, -3,
								(byte) 14, game));
						game.enemyBullets.addElement(new Bullet(x + 14, y + 30, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 3,
								(byte) 14, game));
						game.enemyBullets.addElement(new Bullet(x + 30, y + 14, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, 3, 2,
								(byte) 14, game));
						game.enemyBullets.addElement(new Bullet(x, y + 14, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, -3, 2,
								(byte) 14, game));
						game.enemyBullets.addElement(new Bullet(x + 25, y + 25, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, 3, 3,
								(byte) 14, game));
						game.enemyBullets.addElement(new Bullet(x + 5, y + 5, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, -3, -3,
								(byte) 14, game));
						game.enemyBullets.addElement(new Bullet(x + 25, y + 5, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, 3, -1,
								(byte) 14, game));
						game.enemyBullets.addElement(new Bullet(x + 5, y + 25, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, -3, 5,
								(byte) 14, game));
						shotTimer = 0;
					}
					break;
				case 8:
					// Types 8 and 9 fire a three-bullet fan every 34 ticks from the outer edge of
					// their 15x40 half; the two halves mirror each other's signs.
					if (shotTimer >= 34) {
						game.enemyBullets.addElement(new Bullet(x + 13, y + 6, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, 1, -1,
								(byte) 24, game));
						game.enemyBullets.addElement(new Bullet(x + 14, y + 19, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, 2, 1,
								(byte) 24, game));
						game.enemyBullets.addElement(new Bullet(x + 13, y + 33, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, 1, 2,
								(byte) 24, game));
						shotTimer = 0;
					}
					break;
				case 9:
					if (shotTimer >= 34) {
						game.enemyBullets.addElement(new Bullet(x + 1, y + 6, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, -1, -1,
								(byte) 24, game));
						game.enemyBullets.addElement(new Bullet(x, y + 19, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, -2, 1,
								(byte) 24, game));
						game.enemyBullets.addElement(new Bullet(x + 1, y + 33, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, -1, 2,
								(byte) 24, game));
						shotTimer = 0;
					}
					break;
				case 12:
					// Types 12 and 13 each fire one bullet every 34 ticks, from the right and left
					// ends respectively.
					if (shotTimer >= 34) {
						game.enemyBullets.addElement(new Bullet(x + 29, y + 6, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, 3, 1,
								(byte) 24, game));
						shotTimer = 0;
					}
					break;

				case 13:
					if (shotTimer >= 34) {
						game.enemyBullets.addElement(new Bullet(x, y + 6, 1, 5, 0,
								false, GameCanvas.screenWidth, GameCanvas.screenHeight, -3, 1,
								(byte) 24, game));
						shotTimer = 0;
					}
					break;
				}
			}

			status = true;
		} catch (Exception e) {
			System.out.println("Error  : " + e.toString());
		}
		return status;
	}

	/**
	 * A stateless copy of the large five-frame explosion; the caller keeps the step and position.
	 * Steps outside 1..5 draw nothing and still return true.
	 */
	public static boolean drawExplosion(Graphics canvas, int x, int y,
			int explodeStep) {
		boolean status = false;

		try {
			// Draw the explosion based on the explosion step.
			switch (explodeStep) {
			case 1:
				drawFrame(canvas, x, y, images[4], 0, 0, 65, 65);
				break;
			case 2:
				drawFrame(canvas, x, y, images[4], 66, 0, 64, 65);
				break;
			case 3:
				drawFrame(canvas, x, y, images[4], 131, 0, 64, 65);
				break;
			case 4:
				drawFrame(canvas, x, y, images[4], 196, 0, 64, 65);
				break;
			case 5:
				drawFrame(canvas, x, y, images[4], 261, 0, 64, 65);
				break;

			}
			status = true;

		} catch (Exception e) {
			System.out.println("err in explosion" + e);
		}

		return status;
	}
}
