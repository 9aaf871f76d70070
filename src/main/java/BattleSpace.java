import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BattleSpace extends MIDlet {
    public Display display;
    public GameCanvas screen = null;

    protected void startApp() {
    	try {
	        display = Display.getDisplay(this);
	        screen = new GameCanvas(this);
	        display.setCurrent(screen);
            
    	} catch (Throwable t) {
    		t.printStackTrace();
    	}
    }

    /**
     * Shuts the midlet down when it is paused.
     */
    protected void pauseApp() {
        // Pausing ends the midlet instead of waiting for a resume: the canvas is cleaned up and
        // the midlet destroys itself.
        shutdown();
    }

    /**
     * Releases the references to the canvas and the display.
     */
    protected void destroyApp(boolean unconditional) {
        try {
            screen = null;
            display = null;
        } catch (Exception e) {
            screen.logError("Exception in destroyApp" + e.toString(), true);
        }
    }
    /**
     * Quit:      Is called when we want to stop currently running Application.
     */
    public void quit() {
        notifyDestroyed();
    }
    
    /**
     * Exits the midlet.
     * @return <code>true</code> if the midlet was successfully shutdown;
     *         <code>false</code> if not.
     */
    public boolean shutdown() {
        try {
            // Cleanup must run first, because destroyApp drops the screen reference.
            screen.cleanup();
            destroyApp(true);
            notifyDestroyed();
        } catch (Exception e) {
            // Any exception skips notifyDestroyed, so the midlet keeps running and false is
            // returned.
            screen.logError("Exception in exiting the MIDlet" + e.toString(), true);
            return false;
        }
        return true;
    }
}
