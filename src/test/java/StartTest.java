/*
 * Runs the startup path in the emulator: the start ad closes into the menu on a 176 by 220 screen,
 * and a new game shows the ship with stars falling. pauseApp then stops the loop and frees the
 * shared images.
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// pauseApp shuts the MIDlet down, so it comes last
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    @Test
    public void newGameAfterTheAdShowsTheHeroOverMovingStars() throws Exception {
        GameCanvas game = Game.start();
        // Game.start has already closed the ad with a key, after which the menu must appear on
        // this canvas.
        Game.await("the menu shows", () -> GameCanvas.state == 3 && Game.midlet.display.getCurrent() == game);
        assertEquals(176, GameCanvas.screenWidth);
        assertEquals(220, GameCanvas.screenHeight);

        Game.newGame();
        assertEquals(5, GameCanvas.state);
        Game.frames(3);
        assertFalse(game.player.offScreen);
        BgObject star = (BgObject) game.bgObjects.elementAt(0);
        int y = star.y;
        Game.frames(1);
        assertTrue(star.y > y);
        // 80 more frames carry the star off the bottom, so drawAll drops it.
        Game.frames(80);
        assertFalse("stars leave the list off screen", game.bgObjects.contains(star));
    }

    @Test
    public void pauseAppStopsTheLoopAndReleasesTheImages() throws Exception {
        GameCanvas game = Game.start();
        Game.midlet.pauseApp();
        assertFalse(game.running);
        // Slot 0 of each shared image array is empty after the release.
        assertNull(HeroShip.images[0]);
        assertNull(Bullet.images[0]);
        assertNull(Hazard.images[0]);
    }
}
