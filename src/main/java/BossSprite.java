/*
 * Runs one boss enemy. Static helpers load or release the boss images in a shared array by level
 * id. Each draw call moves the boss, paints it from windows of one image, then calls update to add
 * its shots to screen.enemyBullets. The images array, bossType, dead and the chasing and returning
 * flags are static, so every BossSprite shares them. loadImages must run before the constructor,
 * which hands the current array to Sprite.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BossSprite extends Sprite {
	// Variables
	 public static byte bossType= 1;
	 /**
	  * Slots 0 to 4 hold the boss images and slot 6 the power station; slot 5 is left empty.
	  */
	 private static Image[] images;
	 private GameCanvas screen;
	 /**
	  * Counts unpaused update calls. Being a byte, it wraps from 127 to -128 whenever no case
	  * resets it, such as while dead.
	  */
	 private byte attackTimer= 0;
	 private int dx= 0, dy= 0;
	 public int frame= 0;
	 private boolean toggle= false;
	 public static boolean dead= false;
	 public static boolean active= true;
	 /**
	  * Dive state shared by all bosses: while returning is true a chase moves down, otherwise up.
	  * Each leg clears chasing, so the next leg waits for the player to line up again.
	  */
	 private static boolean chasing= false, returning= true;
	 private Random random= new Random();
	
	/**
	 * Id 7 loads all five boss images, 1 loads slot 0, 2 to 5 load slots id-2 and id-1, and 6
	 * loads slot 6. A new array is made each call, so only this id's slots are set afterwards.
	 * Errors are printed and the result is always 1.
	 */
	public static int loadImages(int id) {
		try {
			images= new Image[7];
			
			switch(id)
			{
			case 7:
				images[0]= Image.createImage("/Boss1.png");
				images[1]= Image.createImage("/Boss2.png");
				images[2]= Image.createImage("/Boss3.png");
				images[3]= Image.createImage("/Boss4.png");
				images[4]= Image.createImage("/Boss5.png");
				break;
			case 1:
				if(images[0] == null) images[0]= Image.createImage("/Boss1.png");
				break;
			case 2:
				if(images[0] == null) images[0]= Image.createImage("/Boss1.png");
				if(images[1] == null) images[1]= Image.createImage("/Boss2.png");
				break;
			case 3:
				if(images[1] == null) images[1]= Image.createImage("/Boss2.png");
				if(images[2] == null) images[2]= Image.createImage("/Boss3.png");
				break;
			case 4:
				if(images[2] == null) images[2]= Image.createImage("/Boss3.png");
				if(images[3] == null) images[3]= Image.createImage("/Boss4.png");
				break;
			case 5:
				if(images[3] == null) images[3]= Image.createImage("/Boss4.png");
				if(images[4] == null) images[4]= Image.createImage("/Boss5.png");
				break;
			case 6:
				if(images[6] == null) images[6]= Image.createImage("/powerstation.png");
				break;
			}
		} catch(Exception e) {
			System.out.println("Error in Boss LoadImage : " + e);
		}
		return 1;
	}
	
	/**
	 * Clears the slots loadImages fills for the same id; if images was never loaded, the exception
	 * is printed. Always returns 1.
	 */
	public static int unloadImages(int id) {
		try {
			switch(id)
			{
			case 7:
				images[0]= null;
				images[1]= null;
				images[2]= null;
				images[3]= null;
				images[4]= null;
				break;
			case 1:
				images[0]= null;
				break;
			case 2:
				images[0]= null;
				images[1]= null;
				break;
			case 3:
				images[1]= null;
				images[2]= null;
				break;
			case 4:
				images[2]= null;
				images[3]= null;
				break;
			case 5:
				images[3]= null;
				images[4]= null;
				break;
			case 6:
				images[6]= null;
				break;
			}
		} catch(Exception e) {
			System.out.println("Error in Enemy UnLoadImage : " + e);
		}
		
		return 1;
	}
	
	
	/**
	 * Uses none of the position, size, velocity, offScreen, index or time arguments: the sprite
	 * starts at 0,0, still and marked off screen, so draw paints nothing until offScreen is
	 * cleared. It also resets the shared bossType to 1.
	 */
	public BossSprite(int x, int y, int width, int height, int index, boolean offScreen, 
			int canvasWidth, int canvasHeight, int velocityX, int velocityY, byte time, GameCanvas screen) 
	{
    	super(images, 0, 0, 52, 60, 0, true, 0, 0, canvasWidth, canvasHeight);
    	this.screen= screen;
    	bossType= 1;
    	this.width= 52;
    	this.height= 60;
    }
	
	/**
	 * Gives min to max inclusive when min <= max: nextInt() >>> 1 is never negative, so (1, 30)
	 * gives 1 to 30. For (-2, -4) the divisor is -1, the remainder 0, and the result always -2.
	 */
	private int randomRange(int min, int max) {
		 return min + Math.abs((random.nextInt() >>> 1)%(max - min + 1));
	}
	
	/**
	 * Clips to a width by height window at x, y and draws the whole image shifted left by startX,
	 * showing source columns startX onward; startY is not applied. The clip is restored, errors
	 * are swallowed, and it always returns false.
	 */
	private static boolean drawPart(Graphics g, int x, int y, Image img, int startX, int startY, int width, int height)
	{
		try
		{
			g.setClip(x, y, width, height);
			g.drawImage(img, x - startX, y, 0);
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		}
		catch(Exception ex)
		{}
		
		return false;
	}
	
	public final boolean draw(Graphics g) 
	{
		boolean drawn= true;
		try
		{
			// Only movement waits on the pause flag; painting and frame counters still advance
			// while paused.
			if(!offScreen && !dead)
	        {
				if(!GameCanvas.paused)
				{
					switch(BossSprite.bossType)
					{
					case 2:
					case 1:
						if(!chasing)
						{
							// Random movement:
							if(randomRange(1, 30) == 15)
							{
								// On a 1-in-30 frame dx becomes either d1, always -2, or d2, 2 to
								// 4, by a coin flip.
								int d1= randomRange(-2, -4),
									d2= randomRange(2, 4);
								if(randomRange(1, 2) == 2)
									dx= d1;
								else 
									dx= d2;
							}
							
							// Edges only reverse dx; the clamp after the switch pulls x back.
							// width is the value the previous frame's drawing stored.
							x+= dx;
							if(x + width > GameCanvas.screenWidth)
								dx= -dx;
							
							if(x < 0)
								dx= -dx;
							
							// Chase player
							if(screen.player.x > x + 10 && screen.player.x < x + width - 10)
								chasing = true;
						}
						else
						{
							// Chasing
							if(returning)
							{
								// Descends until the bottom edge passes screenHeight minus boss
								// width, player width and 5, e.g. 320 - 75 - 24 - 5 = 216. The
								// boss then roams low until the player lines up, and the next
								// chase climbs until y < 20.
								dy = 4;
								y+= dy;
								if(y + height > GameCanvas.screenHeight - width - screen.player.width - 5)
								{
									chasing = false;
									returning= false;
								}
							}
							else
							{
								dy= -4;
								y+= dy;
								if(y < 20)
								{
									chasing = false;
									returning= true;
								}
							}
						}
						break;
					// Types 3 and 5 re-pick speed on 1 frame in 20 and, going down, steer 3 px per
					// frame toward a player beyond either side of the boss.
					case 3:
					case 5:
						if(!chasing)
						{
							// Random movement:
							if(randomRange(1, 20) == 10)
							{
								int d1= randomRange(-2, -4),
									d2= randomRange(2, 4);
								if(randomRange(1, 2) == 2)
									dx= d1;
								else 
									dx= d2;
							}
							
							x+= dx;
							if(x + width > GameCanvas.screenWidth)
								dx= -dx;
							
							if(x < 0)
								dx= -dx;
							
							// Chase player
							if(screen.player.x > x + 10 && screen.player.x < x + width - 10)
								chasing = true;
						}
						else
						{
							// Chasing
							if(returning)
							{
								dy = 4;
								y+= dy;
								if(screen.player.x > x + width) dx= 3;
								if(screen.player.x < x) dx= -3;
								x+= dx;
								if(y + height > GameCanvas.screenHeight - width - screen.player.width - 5)
								{
									chasing = false;
									returning= false;
								}
							}
							else
							{
								dy= -4;
								y+= dy;
								if(y < 20)
								{
									chasing = false;
									returning= true;
								}
							}
						}
						break;
					case 4:
						if(!chasing)
						{
							// Random movement:
							if(randomRange(1, 20) == 10)
							{
								int d1= randomRange(-2, -4),
									d2= randomRange(2, 4);
								if(randomRange(1, 2) == 2)
									dx= d1;
								else 
									dx= d2;
							}
							
							x+= dx;
							if(x + width > GameCanvas.screenWidth)
								dx= -dx;
							
							// Turns back 10 pixels before the left edge.
							if(x - 10 < 0)
								dx= -dx;
							
							// Chase player
							if(screen.player.x > x + 10 && screen.player.x < x + width - 10)
								chasing = true;
						}
						else
						{
							// Chasing
							if(returning)
							{
								dy = 4;
								y+= dy;
								if(screen.player.x > x + width) dx= 3;
								if(screen.player.x < x) dx= -3;
								x+= dx;
								if(y + height > GameCanvas.screenHeight - width - screen.player.width - 5)
								{
									chasing = false;
									returning= false;
								}
							}
							else
							{
								dy= -4;
								y+= dy;
								if(y < 20)
								{
									chasing = false;
									returning= true;
								}
							}
						}
						break;
					// Other types, including the power station (11), drift sideways at a speed
					// redrawn on 1 frame in 30.
					default: 
					if(randomRange(1, 30) == 15)
						dx= randomRange(randomRange(-4, -1), randomRange(1, 4));
					
					x+= dx;
					
					if(x + width > GameCanvas.screenWidth)
						dx= -dx;
					
					if(x < 0)
						dx= -dx;
					
					if(y > GameCanvas.screenHeight)
						dy= -dy;
					
					if(y < 50)
						dy= -dy;
					}
					
					// Keeps x within 0 to screenWidth - width whatever branch ran.
					if(x + width > GameCanvas.screenWidth)
						x= GameCanvas.screenWidth - width;
					
					if(x < 0)
						x= 0;
					
				}
	        	// Types 1 to 5 draw slots 0 to 4 and 11 draws slot 6; each stores its size for the
	        	// next frame's movement. Unlisted types draw nothing.
	        	switch(BossSprite.bossType)
				{
				case 1:
					drawPart(g, this.x, this.y, images[0], 0, 0, 75, 63);
					this.width= 75;
					this.height= 63;
					
					if(toggle)
						toggle= false;
					else
						toggle= true;
					break;
				// Left column (source x 0) at x, centre (source x 33) at x+23, y+27, right column
				// (source x 100) at x+80. Frames below 5 lower the left column 5 px and 11 to 14
				// the right; 5, 10 and 15 to 19 draw level.
				case 2:
					if(frame< 5)
					{
						drawPart(g, this.x, this.y+ 5, images[1], 0, 0, 33, 103);
						drawPart(g, this.x+ 80, this.y, images[1], 100, 0, 33, 103);
						drawPart(g, this.x+ 23, this.y+ 27, images[1], 33, 0, 66, 88);						
					}
					else if(frame> 5 && frame< 10)
					{
						drawPart(g, this.x, this.y, images[1], 0, 0, 33, 103);
						drawPart(g, this.x+ 80, this.y, images[1], 100, 0, 33, 103);
						drawPart(g, this.x+ 23, this.y+ 27, images[1], 33, 0, 66, 88);
					}
					else if(frame> 10 && frame< 15)
					{
						drawPart(g, this.x, this.y, images[1], 0, 0, 33, 103);
						drawPart(g, this.x+ 80, this.y+ 5, images[1], 100, 0, 33, 103);
						drawPart(g, this.x+ 23, this.y+ 27, images[1], 33, 0, 66, 88);
					}
					else
					{
						drawPart(g, this.x, this.y, images[1], 0, 0, 33, 103);
						drawPart(g, this.x+ 80, this.y, images[1], 100, 0, 33, 103);
						drawPart(g, this.x+ 23, this.y+ 27, images[1], 33, 0, 66, 88);
					}
					
					this.width= 103;
					this.height= 100;
					
					// Reset comes before the increment, so after it frame runs 1 to 19, the value
					// update then sees.
					if(frame> 18) frame= 0;
					frame++;
					break;
					
				case 3:
					drawPart(g, this.x, this.y, images[2], 0, 0, 70, 60);
					this.width= 70;
					this.height= 60;
					break;
				case 4:
					// Body from source x 0 plus wings from source x 131 (left) and 90 (right).
					// Frames 6 to 9 spread the wings 5 px; 11 to 14 drop the right wing 5 px, and
					// other frames drop the left; frame cycles 1 to 22.
					if(frame< 5)
					{
						drawPart(g, this.x, this.y, images[3], 0, 0, 90, 105);
						drawPart(g, this.x-8, this.y-6, images[3], 131, 0, 41, 65);
						drawPart(g, this.x+59, this.y-6, images[3], 90, 0, 41, 65);
					}
					else if(frame> 5 && frame< 10)
					{
						drawPart(g, this.x, this.y, images[3], 0, 0, 90, 105);
						drawPart(g, this.x-13, this.y-6, images[3], 131, 0, 41, 65);
						drawPart(g, this.x+64, this.y-6, images[3], 90, 0, 41, 65);
					}
					else if(frame> 10 && frame< 15)
					{
						drawPart(g, this.x, this.y, images[3], 0, 0, 90, 105);
						drawPart(g, this.x-13, this.y-6, images[3], 131, 0, 41, 65);
						drawPart(g, this.x+64, this.y+5, images[3], 90, 0, 41, 65);
					}
					else
					{
						drawPart(g, this.x, this.y, images[3], 0, 0, 90, 105);
						drawPart(g, this.x-13, this.y+5, images[3], 131, 0, 41, 65);
						drawPart(g, this.x+64, this.y-6, images[3], 90, 0, 41, 65);
						if(frame> 21) frame= 0;
					}
					frame++;
					
					this.width= 128;
					this.height= 81;
					
					break;
				case 5:
					drawPart(g, this.x, this.y, images[4], 0, 0, 90, 77);
					this.width= 90;
					this.height= 77;
					break;
				case 11: // Power Station.
					drawPart(g, this.x, this.y, images[6], 0, 0, 64, 69);
					this.width= 64;
					this.height= 69;
					break;
				}
	        }
			
		} catch(Exception e)
		{
			screen.logError("Exception : Error in boss draw()::" + e.toString(), true);
			drawn= false;
		}
		// Runs after every draw, even when nothing was painted or an exception was caught; it
		// checks dead but not offScreen.
		this.update();
        return drawn;
	}
	
	/**
	 * Types 2 and 4 fire on set frame values; the others fire a fixed volley when attackTimer
	 * reaches 24. Returns false only if an exception is caught.
	 */
	public final boolean update() 
	{
		try
		{
			if(!dead && bossType == 2)
			{
				// Each listed frame adds one shot falling at 6 px, so each gun fires once per
				// animation cycle, paused or not.
				if(frame == 5)
					screen.enemyBullets.addElement(new Bullet(x+ 13, y+ 108, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)25, screen));
				if(frame == 10 || frame == 0)
					screen.enemyBullets.addElement(new Bullet(x+ 55, y+ 114, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)23, screen));
				if(frame == 15)
					screen.enemyBullets.addElement(new Bullet(x+ 95, y+ 108, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)25, screen));
			}
			
			if(!dead && bossType == 4)
			{
				if(frame == 17)
					screen.enemyBullets.addElement(new Bullet(x- 9, y+ 67, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)25, screen));
				if(frame == 10 || frame == 0)
					screen.enemyBullets.addElement(new Bullet(x+ 45, y+ 104, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)23, screen));
				if(frame == 15)
					screen.enemyBullets.addElement(new Bullet(x+ 99, y+ 67, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)25, screen));
			}
			
			if(!GameCanvas.paused)
				attackTimer++;
			
			// A volley every 24 unpaused draws; types 2 and 4 only reset, as their shots are
			// frame-driven.
			if(attackTimer >= 24 && !dead)
			{	
				switch(bossType)
				{
				case 1:
					// Five-shot fan falling at 2 px with sideways speeds -1, -1, 0, 1, 1.
					screen.enemyBullets.addElement(new Bullet(this.x+ 5, this.y+ 20, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -1, 2, (byte)24, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 20, this.y+ 55, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -1, 2, (byte)24, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 33, this.y+ 60, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 2, (byte)24, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 46, this.y+ 55, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 1, 2, (byte)24, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 70, this.y+ 20, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 1, 2, (byte)24, screen));
					attackTimer= 0;
					break;
				case 2:
					attackTimer= 0;
					break;
				case 3:
					screen.enemyBullets.addElement(new Bullet(this.x+ 11, y+ 54, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)23, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 55, this.y+ 54, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)23, screen));
					
					screen.enemyBullets.addElement(new Bullet(this.x+ 33, y+ 57, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)25, screen));
					
					// Four diagonal shots leave the sides, two downward at (±2, 3) and two upward
					// at (±2, -3).
					screen.enemyBullets.addElement(new Bullet(this.x+ 3, this.y+ 31, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -2, 3, (byte)24, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 64, this.y+ 31, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 2, 3, (byte)24, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 3, this.y+ 9, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, -2, -3, (byte)24, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 64, this.y+ 9, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 2, -3, (byte)24, screen));
					attackTimer= 0;
					break;
				case 4:
					attackTimer= 0;
					break;
				case 5:
					screen.enemyBullets.addElement(new Bullet(this.x+ 44, this.y+ 75, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)25, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 16, this.y+ 75, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)23, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 70, this.y+ 75, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)23, screen));
					
					screen.enemyBullets.addElement(new Bullet(this.x+ 5, this.y+ 50, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)12, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 27, this.y+ 32, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)12, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 60, this.y+ 32, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)12, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 82, this.y+ 50, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 6, (byte)12, screen));
					attackTimer= 0;
					break;
				case 11:
					screen.enemyBullets.addElement(new Bullet(this.x+ 30, this.y+ 68, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 8, (byte)25, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 22, this.y+ 68, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 8, (byte)23, screen));
					screen.enemyBullets.addElement(new Bullet(this.x+ 38, this.y+ 68, 1, 5, 0, false, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, 8, (byte)23, screen));
					attackTimer= 0;
					break;
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("Error  : " + e.toString());
			return false;
		}
		return true;
	}

}
