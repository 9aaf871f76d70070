import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base sprite with position, size and velocity, bounded by 0 to maxX and 0 to maxY. The base draw
 * draws nothing and returns true.
 */
public class Sprite {
    // Class Variables
    protected int x, y;
    protected int width, height;
    public byte type;
    public int count;
    protected int velocityX, velocityY;
    private int minX, minY, maxX, maxY;
    protected boolean offScreen = false;

    public Sprite() {}


    /**
     * Constructor:  creates a sprite with the given size, position and
     * velocity.  The minimum coordinates are always 0.
     *
     * maxX - The maximum x value.
     * maxY - The maximum y value.
     */
    public Sprite(Image[] images, int x, int y, int width, int height, int type, 
    		boolean offScreen, int velocityX, int velocityY, int maxX, int maxY) {
    	this.width= width;
    	this.height= height;
    	this.type= (byte) type;
    	this.offScreen= offScreen;
    	
        // set the minimum and maximum coordinates
        this.minX = 0;
        this.minY = 0;
        this.maxX = maxX;
        this.maxY = maxY;

        // set the velocity
        setVelocity(velocityX, velocityY);

        setPosition(x, y);

    }

    /**
     * setVelocity:  sets the x and y velocity of the sprite.
     *  dX - The horizontal velocity.
     * dY - The vertical velocity.
     */
    public final void setVelocity(int dX, int dY) {
        velocityX = dX;
        velocityY = dY;
    }


    /**
     * setPosition:  moves the sprite to the location of x and y.
     *  x - the new horizontal location
     * y - the new vertical location
     */
    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }


    public boolean draw(Graphics g) {
    	return true;
    }
    
    /**
     * update:  Update the Sprite.  Returns false while the game is paused.
     */
    public boolean update() {
    	boolean updated = false;
    	try {
    		// Off screen means wholly past a bound: with width 10, x below -10 or above maxX. The
    		// sprite is then stopped, not moved back, and offScreen is never cleared here.
    		if(!GameCanvas.paused) {
	            // stop sprite if it is off the screen
	            if ((x + width < minX) || (x > maxX)) {
	            	setVelocity(0, 0);
	            	this.offScreen= true;
	            }
	            if ((y + height < minY) || (y > maxY)) {
	            	setVelocity(0, 0);
	            	this.offScreen= true;
	            }
	
	            // Moving after the check lets a sprite end one step out of bounds before the next
	            // call stops it.
	            setPosition(x + velocityX, y + velocityY);
	            updated = true;
    		}
    	} catch(Exception e) {
    		System.out.println("Err in Sprite Update :" + e);
    	}
    	
        return updated;
    }
}
