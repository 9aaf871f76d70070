/*
 * Takes a game through its stages without waiting for the regular spawns. bringTheBoss marks the
 * enemy quota as met so the next frames create the boss, hit stacks still shots inside it, and a
 * dozen more frames let its explosion end the stage. Enemy shots are cleared after each frame so
 * the ship survives.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StageTest {
    /** Frames with the enemy shots cleared, so that the ship lives through them. */
    private static void frames(GameCanvas game, int n) {
        for (int i = 0; i < n; i++) {
            Game.frames(1);
            game.enemyBullets.removeAllElements();
        }
    }

    /** The stage's enemies are all spawned and gone, out of the bullets' way: its boss comes. */
    private static BossSprite bringTheBoss(GameCanvas game) {
        // With the quota met, spawn creates the boss instead of more enemies.
        game.enemiesSpawned = GameCanvas.ENEMIES_PER_STAGE;
        game.enemies.removeAllElements();
        frames(game, 2);
        return game.boss;
    }

    private static void hit(GameCanvas game, BossSprite boss, int times) {
        for (int i = 0; i < times; i++) {
            // Shots with zero velocity inside the boss, each counting one hit in the same frame.
            game.bullets.addElement(new Bullet(boss.x + 10, boss.y + 10, 1, 5, 0, false, 176, 220, 0, 0, (byte)1, game));
        }
        frames(game, 1);
    }

    /** A new game with the ship at the left edge, out of the bosses' way, and auto-fire off. */
    private static GameCanvas newGame() throws Exception {
        GameCanvas game = Game.newGame();
        // Auto-fire is off, so only the test's shots reach the boss.
        Game.key(Canvas.KEY_NUM1);
        // 20 frames of 4 pixels take the ship from x 76 to the left edge.
        Game.hold(Canvas.LEFT, 20);
        return game;
    }

    @Test
    public void aStageEndsInItsBossDeathAndTheNextStageFollows() throws Exception {
        GameCanvas game = newGame();
        BossSprite boss = bringTheBoss(game);
        assertFalse(boss.offScreen);
        assertTrue(boss.y < 20);
        hit(game, boss, GameCanvas.BOSS_HITS);
        assertTrue(BossSprite.dead);
        // After the death, bossExplosion must pass 10 before spawn ends the stage; 12 frames are
        // enough.
        frames(game, 12);
        assertEquals(2, game.stage);
        assertFalse(BossSprite.dead);
        assertNull(game.boss);
        assertEquals(5, GameCanvas.state);
    }

    @Test
    public void eachStageLoadsItsArtSetsItsBossAndTheShipsLooksThenTheMenuFollows() throws Exception {
        GameCanvas game = newGame();
        // Boss types follow stage < 6 ? stage : 11, levels follow (n + 1) / 2, and art gives the
        // Enemy.images slot that each stage's load fills.
        int[] bossTypes = {1, 2, 3, 4, 5, 11}, levels = {1, 1, 2, 2, 3, 3}, art = {3, 1, 6, 5, 5, 0};
        for (int stage = 1; stage <= 6; stage++) {
            assertEquals(stage, game.stage);
            assertEquals(levels[stage - 1], HeroShip.level);
            assertNotNull(Enemy.images[art[stage - 1]]);
            BossSprite boss = bringTheBoss(game);
            assertEquals(bossTypes[stage - 1], BossSprite.bossType);
            hit(game, boss, GameCanvas.BOSS_HITS);
            frames(game, 12);
        }
        // Stage 6 has no successor, so the menu returns, with the checked art slots freed.
        assertEquals(3, GameCanvas.state);
        assertNull(Enemy.images[0]);
        assertNull(Enemy.images[5]);
    }

    @Test
    public void theBossTakesItsSetNumberOfHitsAndTouchingItDestroysTheShip() throws Exception {
        GameCanvas game = newGame();
        BossSprite boss = bringTheBoss(game);
        // One hit short leaves the boss alive; the next hit kills it.
        hit(game, boss, GameCanvas.BOSS_HITS - 1);
        assertFalse(BossSprite.dead);
        hit(game, boss, 1);
        assertTrue(BossSprite.dead);

        game = newGame();
        boss = bringTheBoss(game);
        // With the ship on the boss, body contact alone destroys it.
        game.player.setPosition(boss.x + 10, boss.y + 10);
        frames(game, 1);
        assertTrue(game.heroDestroyed);
    }
}
