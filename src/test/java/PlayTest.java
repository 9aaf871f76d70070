/*
 * Plays short stretches of a real game through the Game helper, which stops the loop so that each
 * Game.frames call paints one frame. Tests put sprites straight into the canvas's lists, such as
 * an enemy in the ship's line of fire or a shot on top of the ship. They then count frames and
 * check positions, hit counts, bullet kinds, list contents and state changes.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {
    /**
     * The emulator's screen size, so sprites built here get the same bounds as the canvas's own.
     */
    private static final int W = 176, H = 220;

    private static Enemy enemy(GameCanvas game, int x, int y, int type) {
        // Speed 0, as spawn gives to the types that move themselves.
        Enemy e = new Enemy(x, y, 32, 32, 0, false, W, H, 0, 0, (byte)type, game);
        game.enemies.addElement(e);
        return e;
    }

    private static int count(java.util.Vector bullets, int kind) {
        int n = 0;
        for (int i = 0; i < bullets.size(); i++) {
            if (((Bullet) bullets.elementAt(i)).kind == kind) n++;
        }
        return n;
    }

    @Test
    public void theKeysMoveAndTiltTheShipWhichStaysOnScreen() throws Exception {
        GameCanvas game = Game.newGame();
        HeroShip ship = game.player;
        int x = ship.x;
        game.keyPressed(game.getKeyCode(Canvas.LEFT));
        Game.frames(1);
        // One frame of left moves the ship by moveHero's speed of 4.
        assertEquals(x - 4, ship.x);
        assertEquals(1, ship.count);
        assertEquals(-1, GameCanvas.tiltDirection);
        game.keyReleased(game.getKeyCode(Canvas.LEFT));
        assertEquals(0, ship.count);
        assertEquals(0, GameCanvas.tiltDirection);

        game.keyPressed(Canvas.KEY_NUM6);
        // 30 frames of 4 pixels is 120, more than the ship can travel right from x 76, so the
        // clamp must hold it at the edge; likewise, 5 frames down from y 180 overshoot the bottom.
        Game.frames(30);
        game.keyReleased(Canvas.KEY_NUM6);
        game.keyPressed(Canvas.KEY_NUM8);
        Game.frames(5);
        game.keyReleased(Canvas.KEY_NUM8);
        assertEquals(W - ship.width, ship.x);
        assertEquals(H - ship.height, ship.y);
        assertFalse(ship.offScreen);

        game.keyPressed(Canvas.KEY_NUM2);
        Game.frames(1);
        assertTrue(ship.boosting);
        // Moving up from the bottom edge takes 4 pixels and sets boosting.
        assertEquals(H - ship.height - 4, ship.y);
        game.keyReleased(Canvas.KEY_NUM2);
        Game.frames(1);
        assertFalse(ship.boosting);
    }

    @Test
    public void theShipAutoFiresAndWithAutoFireOffFiresOnTheFireKey() throws Exception {
        GameCanvas game = Game.newGame();
        HeroShip ship = game.player;
        Game.frames(4);
        // Auto-fire is on in a new game, so a shot appears without any key.
        assertTrue(ship.firing);
        assertEquals(1, count(game.bullets, 1));

        Game.key(Canvas.KEY_NUM1);
        assertFalse(ship.autoFire);
        game.bullets.removeAllElements();
        // Enemies are removed every frame, so none can be hit or shoot, and the 140 frames let the
        // shots already fired fly off and leave the list.
        for (int i = 0; i < 140; i++) {
            game.enemies.removeAllElements();
            Game.frames(1);
        }
        assertEquals(0, game.bullets.size());
        // With auto-fire off, one FIRE press gives exactly one kind 1 shot.
        Game.press(Canvas.FIRE);
        Game.frames(1);
        assertEquals(1, count(game.bullets, 1));
    }

    @Test
    public void aCapsuleSetsItsWeaponAndPlaysTheBurst() throws Exception {
        GameCanvas game = Game.newGame();
        HeroShip ship = game.player;
        // It has speed 0 and sits on the ship, so the first frame's checkHits picks it up; its
        // state value of 3 becomes the weapon type.
        Hazard capsule = new Hazard(ship.x, ship.y, 18, 8, 0, false, W, H, 0, 0, (byte)3, game);
        game.powerups.addElement(capsule);
        Game.frames(1);
        assertEquals(3, ship.weaponType);
        assertEquals(4, ship.count);
        assertFalse(game.powerups.contains(capsule));

        game.bullets.removeAllElements();
        Game.frames(4);
        assertEquals(3, game.bullets.size());
        // The product is 1 only if kinds 2, 3 and 4 each appear once among the three shots.
        assertEquals(1, count(game.bullets, 2) * count(game.bullets, 3) * count(game.bullets, 4));
    }

    @Test
    public void anEnemyIsDestroyedAfterItsHitsAndLeavesTheList() throws Exception {
        GameCanvas game = Game.newGame();
        // Placed in the ship's column, so the auto-fire shots climb into it.
        Enemy rock = new Enemy(game.player.x, 100, 32, 32, 0, false, W, H, 0, 2, (byte)1, game);
        game.enemies.addElement(rock);
        for (int i = 0; i < 30 && !rock.dead; i++) Game.frames(1);
        assertTrue(rock.dead);
        assertEquals(2, rock.hits);
        // 12 frames are enough for the dead enemy to leave the list.
        Game.frames(12);
        assertFalse(game.enemies.contains(rock));
    }

    @Test
    public void eachHeroBulletIsUsedUpAndCountsOneHit() throws Exception {
        GameCanvas game = Game.newGame();
        Game.key(Canvas.KEY_NUM1);
        Enemy ship = enemy(game, 20, 40, 3);
        Game.frames(1);
        for (int i = 0; i < 5; i++) {
            // Five still shots on the enemy in one frame: each is used up by its first hit, so
            // each counts exactly one.
            game.bullets.addElement(new Bullet(ship.x + 8, ship.y + 5, 1, 5, 0, false, W, H, 0, 0, (byte)1, game));
        }
        Game.frames(1);
        assertEquals(5, ship.hits);
        assertFalse("6 hits for this type", ship.dead);
        Game.frames(1);
        // checkHits flags the used-up shots after drawing, so drawAll removes them on the
        // following frame.
        assertEquals(0, game.bullets.size());
        game.bullets.addElement(new Bullet(ship.x + 8, ship.y + 5, 1, 5, 0, false, W, H, 0, 0, (byte)1, game));
        Game.frames(1);
        assertTrue(ship.dead);
    }

    @Test
    public void theBombBurstsIntoRingsThatDestroyTheEnemiesTheyReach() throws Exception {
        GameCanvas game = Game.newGame();
        Game.key(Canvas.KEY_NUM1);
        Enemy target = enemy(game, 20, 60, 3);
        // Key 3 launches the bomb as kind 20, which checkHits skips.
        Game.key(Canvas.KEY_NUM3);
        assertEquals(1, count(game.bullets, 20));
        for (int i = 0; i < 40 && !target.dead; i++) Game.frames(1);
        assertTrue(target.dead);
        // Rings kill without counting hits, so hits stays 0.
        assertEquals(0, target.hits);
        assertTrue(count(game.bullets, 27) > 0);
    }

    @Test
    public void pauseStopsEverySpriteAndTheSpawning() throws Exception {
        GameCanvas game = Game.newGame();
        // By frame 5 a star and an auto-fire shot exist, and the first enemy is not due until
        // frame 25.
        Game.frames(5);
        Game.key(Canvas.KEY_NUM0);
        assertTrue(GameCanvas.paused);
        BgObject star = (BgObject) game.bgObjects.elementAt(0);
        Bullet shot = (Bullet) game.bullets.elementAt(0);
        int starY = star.y, shotY = shot.y;
        Game.frames(30);
        assertEquals(starY, star.y);
        assertEquals(shotY, shot.y);
        // frame stays at 5 while paused, so the 25-frame enemy spawn never comes.
        assertEquals(0, game.enemies.size());
        Game.key(Canvas.KEY_NUM0);
        Game.frames(1);
        assertTrue(star.y > starY);
    }

    @Test
    public void anEnemyShotDestroysTheShipAndGameOverLeadsToTheMenu() throws Exception {
        GameCanvas game = Game.newGame();
        HeroShip ship = game.player;
        game.enemyBullets.addElement(new Bullet(ship.x + 5, ship.y + 5, 1, 5, 0, false, W, H, 0, 0, (byte)12, game));
        Game.frames(1);
        assertTrue(game.heroDestroyed);
        // Game over starts only after the destroyed ship has left the screen, which happens within
        // these 12 frames.
        Game.frames(12);
        assertEquals(6, GameCanvas.state);
        // The 40-frame game-over countdown then returns to the menu.
        Game.frames(40);
        assertEquals(3, GameCanvas.state);
    }

    @Test
    public void enemyShotsGoToTheEnemyListAndAnEnemyBodyDestroysTheShip() throws Exception {
        GameCanvas game = Game.newGame();
        Game.key(Canvas.KEY_NUM1);
        enemy(game, 10, 0, 4);
        // Type 4 shoots; within 16 frames one of its shots, kind 12, is in enemyBullets and none
        // is in bullets.
        Game.frames(16);
        assertEquals(1, count(game.enemyBullets, 12));
        assertEquals(0, count(game.bullets, 12));
        assertFalse(game.heroDestroyed);

        // An enemy body on the ship destroys it without any shot.
        enemy(game, game.player.x, game.player.y, 5);
        Game.frames(1);
        assertTrue(game.heroDestroyed);
    }
}
