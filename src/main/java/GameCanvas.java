/*
 * Runs a shoot-'em-up on a full-screen canvas. A background thread repaints about every 50 ms, and
 * paint either draws the two-item menu or plays one frame of the game. A playing frame advances a
 * frame counter that times the stars, enemies, boss and powerups, moves the hero from a bitmask of
 * held keys, draws every sprite list back to front, then checks collisions. Paint and the key
 * handlers are all synchronized on the canvas, so input never changes the lists or state halfway
 * through a frame. Each stage loads its own enemy and boss art in startStage, and endStage frees
 * it before the next stage loads.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game: a full-screen canvas that runs its own loop thread. Each frame
 * draws the sprites (their draw also moves them), then spawns enemies and
 * powerups and checks the hits.
 */
public class GameCanvas extends Canvas implements Runnable {
    /**
     * Read only after the constructor's setFullScreenMode call, so they hold the full-screen size;
     * the tests expect 176 by 220 in the emulator.
     */
    public static int screenWidth, screenHeight;
    /**
     * While true, playFrame still draws the sprites but skips the frame counter, hero movement,
     * spawning and hit checks; key 0 toggles it during play and newGame clears it.
     */
    public static boolean paused = false;
    /**
     * -1 while left is held, 1 for right, 0 once the key is released.
     */
    public static int tiltDirection = 0;

    // states: 3 the main menu, 5 playing, 6 game over
    static int state = 0;
    private static boolean soundEnabled = true;
    private static int loopCount = 1;
    /**
     * Only one Player exists at a time: playSound closes the previous one before creating the
     * next, so a new sound cuts off any that is still playing.
     */
    private static Player soundPlayer;
    private static Display display;
    /**
     * The close callback for the next ad; displayAd swaps it for noOp after its first use.
     */
    private static Runnable afterAd;
    private static Runnable noOp;

    /**
     * After ENEMIES_PER_STAGE spawns the boss appears, and it dies on the BOSS_HITS-th bullet that
     * reaches it.
     */
    static final int ENEMIES_PER_STAGE = 20, BOSS_HITS = 40;
    /**
     * keyPressed flips the selection with 1 - menuItem, which only works while there are exactly
     * two entries; index 0 starts a game and any other quits.
     */
    private static final String[] MENU_ITEMS = {"New game", "Exit"};
    // the enemy types each stage's art covers
    private static final byte[][] STAGE_ENEMIES = {
        {3, 4, 5, 6, 16, 17, 1, 2}, {3, 4, 5, 6, 16, 17}, {3, 4, 5, 6, 16, 17, 8, 9},
        {3, 4, 5, 6, 16, 17, 7, 11}, {3, 4, 5, 6, 16, 17, 7, 11}, {3, 4, 5, 6, 16, 17, 7, 11, 12, 13}};

    /**
     * Once set, checkHits stops testing hits on the ship and waits for player.offScreen before
     * switching to game over.
     */
    public boolean heroDestroyed = false;
    public HeroShip player;
    /**
     * A sprite stays in its list until the next drawAll pass finds its offScreen flag set.
     */
    public Vector bgObjects = new Vector(), bullets = new Vector(), enemyBullets = new Vector();
    Vector enemies = new Vector(), powerups = new Vector();
    BossSprite boss;
    /**
     * stage runs from 1 to 6 and indexes STAGE_ENEMIES as stage - 1, so it must not be 0 while
     * enemies spawn.
     */
    int stage = 0, enemiesSpawned = 0, bossHits = 0;
    /**
     * frame times the spawns: a star every 3rd frame, an enemy every 25th and a powerup every
     * 200th. bossExplosion counts frames since the boss died, and keys holds one bit per held game
     * action.
     */
    private int frame = 0, bossExplosion = 0, gameOverTimer = 0, subState = 0, menuItem = 0, keys = 0;
    /**
     * Non-null only until the first showNotify, so the start ad shows once.
     */
    private Runnable startAd;
    private BattleSpace midlet;
    private Random random = new Random();
    /**
     * Volatile because cleanup clears it from a thread other than the loop that reads it.
     */
    volatile boolean running = true;

    public GameCanvas(BattleSpace midlet) {
        this.midlet = midlet;
        // Full-screen mode is set before getWidth and getHeight, so they report the whole display.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        display = midlet.display;
        // A failed image load is only logged; the canvas is still built and the loop still starts.
        try {
            HeroShip.loadImages();
            Bullet.images = new Image[] {Image.createImage("/bullets.png"), Image.createImage("/bomb.png")};
            Hazard.images = new Image[] {Image.createImage("/powerups.png"), Image.createImage("/hazards.png")};
        } catch (Exception e) {
            logError("Error loading images : " + e.toString(), true);
        }
        startAd = new AdRunnable(this);
        afterAd = new AdTask(this);
        noOp = new NoOpRunnable(this);
        // The loop starts at once; while state is still 0, paint only fills the screen with black.
        new Thread(this).start();
    }

    // The start ad shows once the canvas is on screen.
    protected void showNotify() {
        if (startAd != null) {
            // callSerially runs the ad on the event thread once the canvas is actually shown.
            display.callSerially(startAd);
            startAd = null;
        }
    }

    // The first ad leads to the menu; any later one just hands back.
    public static void displayAd(int id) {
        // The first call closes into the afterAd set in the constructor; every later call gets
        // noOp.
        AdNetwork.show(display, id, afterAd);
        afterAd = noOp;
    }

    public static void setState(int newState) {
        state = newState;
    }

    public void setSubState(int newSubState) {
        subState = newSubState;
    }

    public static void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public static void setLoopCount(int count) {
        loopCount = count;
    }

    public static void playSound(int id) {
        // With sound off nothing is closed or created, so a sound that is already playing keeps
        // playing.
        if (!soundEnabled) return;
        try {
            if (soundPlayer != null) soundPlayer.close();
            // The resource name comes from the id: for example, id 2 loads /sound2.wav.
            soundPlayer = Manager.createPlayer(GameCanvas.class.getResourceAsStream("/sound" + id + ".wav"), "audio/x-wav");
            soundPlayer.setLoopCount(loopCount);
            soundPlayer.start();
        } catch (Throwable t) {
            // Any failure, such as a missing or unplayable resource or a rejected loop count, is
            // printed and swallowed, so the game goes on.
            System.out.println("Error playing sound " + id + " : " + t.toString());
        }
    }

    public void showScreen(int screen) {
        display.setCurrent(this);
    }

    public void logError(String message, boolean print) {
        if (print) System.out.println(message);
    }

    public void cleanup() {
        // The loop exits at its next check of running, after at most the paint and sleep already
        // under way.
        running = false;
        HeroShip.releaseImages();
        Bullet.releaseImages();
        Hazard.unloadImages();
        // endStage frees the current stage's enemy and boss art.
        endStage();
        if (soundPlayer != null) soundPlayer.close();
    }

    public void run() {
        while (running) {
            repaint();
            // serviceRepaints waits for the pending paint, so each pass draws no more than one
            // frame before the 50 ms sleep.
            serviceRepaints();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the loop thread for good.
                return;
            }
        }
    }

    protected synchronized void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (state == 3) {
            g.setColor(255, 255, 255);
            g.drawString("BattleSpace", screenWidth / 2, 60, Graphics.HCENTER | Graphics.TOP);
            for (int i = 0; i < MENU_ITEMS.length; i++) {
                // The selected item is drawn yellow and the other white; items sit 20 pixels apart
                // from y 110, so Exit is at y 130.
                g.setColor(i == menuItem ? 0xffff00 : 0xffffff);
                g.drawString(MENU_ITEMS[i], screenWidth / 2, 110 + 20 * i, Graphics.HCENTER | Graphics.TOP);
            }
        } else if (state == 5 || state == 6) {
            playFrame(g);
        }
    }

    private void playFrame(Graphics g) {
        // Only a running, unpaused game advances time; during game over the sprites are still
        // drawn, but the counter and the hero stand still.
        if (state == 5 && !paused) {
            frame++;
            if (frame % 3 == 0) {
                bgObjects.addElement(new BgObject(random.nextInt(screenWidth), 0, 1, 1, 0, false, screenWidth, screenHeight, 0, 3, (byte)6, this));
            }
            moveHero();
        }
        // Lists are drawn back to front, so the ship, drawn last, is on top.
        drawAll(bgObjects, g);
        drawAll(powerups, g);
        drawAll(enemies, g);
        if (boss != null) {
            boss.draw(g);
            if (BossSprite.dead) {
                // bossExplosion rises by one each frame after the boss dies, so the explosion
                // frame goes 0, 1, 1, 2, 2 and so on.
                Enemy.drawExplosion(g, boss.x, boss.y, ++bossExplosion / 2);
            }
        }
        drawAll(bullets, g);
        drawAll(enemyBullets, g);
        if (!player.offScreen) {
            player.draw(g);
        }
        g.setColor(255, 255, 255);
        if (state == 6) {
            g.drawString("Game over", screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.BASELINE);
            // checkHits sets gameOverTimer to 40, so the message stays 40 frames before the stage
            // art is freed and the menu returns.
            if (--gameOverTimer <= 0) {
                endStage();
                state = 3;
            }
        } else if (paused) {
            g.drawString("Paused", screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.BASELINE);
        } else {
            // Spawning and hit checks run after all drawing, so collisions use the positions drawn
            // this frame.
            spawn();
            checkHits();
        }
    }

    private void moveHero() {
        int speed = 4;
        // Each axis is one key's bit minus the opposite key's, so holding left and right together
        // gives 0.
        int dx = ((keys >> RIGHT) & 1) - ((keys >> LEFT) & 1);
        int dy = ((keys >> DOWN) & 1) - ((keys >> UP) & 1);
        // The target is clamped to the screen: for example, at x 150 with width 24 on a 176-pixel
        // screen, moving right gives min(152, 154) = 152.
        int x = Math.max(0, Math.min(screenWidth - player.width, player.x + dx * speed));
        int y = Math.max(0, Math.min(screenHeight - player.height, player.y + dy * speed));
        // The clamped difference becomes the velocity, so in that example the ship moves 2 instead
        // of 4 and never leaves the screen.
        player.setVelocity(x - player.x, y - player.y);
        player.boosting = dy < 0;
        // It fires every frame with auto-fire on, and otherwise only while fireRequested is set.
        player.firing = player.autoFire || player.fireRequested;
    }

    // Draws each sprite; those that went off screen leave their list.
    private static void drawAll(Vector sprites, Graphics g) {
        // Walking from the end keeps removals from shifting elements not yet visited.
        for (int i = sprites.size() - 1; i >= 0; i--) {
            Sprite s = (Sprite) sprites.elementAt(i);
            s.draw(g);
            if (s.offScreen) sprites.removeElement(s);
        }
    }

    private void spawn() {
        if (enemiesSpawned < ENEMIES_PER_STAGE) {
            if (frame % 25 == 0) {
                byte[] types = STAGE_ENEMIES[stage - 1];
                byte type = types[random.nextInt(types.length)];
                // asteroids and satellites move only by this velocity; the others move themselves
                int speed = (type <= 2 || type == 8 || type == 9) ? 2 : 0;
                // nextInt(screenWidth - 32) keeps the 32-pixel enemy's x between 0 and screenWidth
                // - 33, so it spawns fully on screen at the top.
                enemies.addElement(new Enemy(random.nextInt(screenWidth - 32), 0, 32, 32, 0, false, screenWidth, screenHeight, 0, speed, type, this));
                enemiesSpawned++;
            }
        } else if (boss == null) {
            boss = new BossSprite(0, 0, 52, 60, 0, true, screenWidth, screenHeight, 0, 0, (byte)0, this);
            BossSprite.bossType = (byte)(stage < 6 ? stage : 11);
            // Centred on its 52-pixel width: on a 176-pixel screen, x = 88 - 26 = 62.
            boss.setPosition(screenWidth / 2 - 26, 0);
            boss.offScreen = false;
        } else if (bossExplosion > 10) {
            endStage();
            if (stage < 6) {
                startStage(stage + 1);
            } else {
                state = 3;
            }
        }
        if (frame % 200 == 0) {
            // The powerup type is 1 to 5, and x stays between 0 and screenWidth - 46.
            powerups.addElement(new Hazard(random.nextInt(screenWidth - 45), 0, 18, 8, 0, false, screenWidth, screenHeight, 0, 2, (byte)(1 + random.nextInt(5)), this));
        }
    }

    private void checkHits() {
        for (int i = bullets.size() - 1; i >= 0; i--) {
            Bullet b = (Bullet) bullets.elementAt(i);
            if (b.kind == 20) continue; // the bomb flies on to the centre
            // The inner loop stops once the bullet is used up, so a normal bullet hits at most one
            // enemy; dead enemies are skipped, so shots pass through them.
            for (int j = 0; j < enemies.size() && !b.offScreen; j++) {
                Enemy e = (Enemy) enemies.elementAt(j);
                if (e.dead || !touches(b, e)) continue;
                // Rings kill outright, without counting hits, and are not used up, so one ring can
                // take out several enemies.
                if (b.kind == 27) {
                    e.dead = true; // a ring of the bomb
                } else {
                    b.offScreen = true;
                    e.hits++;
                    e.flashing = true;
                    // Each hit counts one; the enemy dies when hits reaches hitsToKill.
                    e.dead = e.hits >= e.hitsToKill;
                }
            }
            // Rings never hurt the boss, and a bullet already used up on an enemy cannot also hit
            // it.
            if (boss != null && !BossSprite.dead && b.kind != 27 && !b.offScreen && touches(b, boss)) {
                b.offScreen = true;
                BossSprite.dead = ++bossHits >= BOSS_HITS;
            }
        }
        for (int i = powerups.size() - 1; i >= 0; i--) {
            Hazard h = (Hazard) powerups.elementAt(i);
            if (touches(h, player)) {
                // The capsule's state value becomes the weapon type, and count 4 with burstCount 0
                // restarts the ship's burst.
                player.weaponType = h.state;
                player.count = 4;
                player.burstCount = 0;
                powerups.removeElement(h);
            }
        }
        // Pickups are still collected while the ship is destroyed; everything below concerns only
        // a living ship.
        if (heroDestroyed) {
            if (player.offScreen) {
                state = 6;
                gameOverTimer = 40;
            }
            return;
        }
        for (int i = enemyBullets.size() - 1; i >= 0; i--) {
            Sprite b = (Sprite) enemyBullets.elementAt(i);
            if (touches(b, player)) {
                b.offScreen = true;
                heroDestroyed = true;
            }
        }
        for (int i = 0; i < enemies.size(); i++) {
            Enemy e = (Enemy) enemies.elementAt(i);
            // Dead enemies no longer harm the ship.
            if (!e.dead && touches(e, player)) heroDestroyed = true;
        }
        if (boss != null && !BossSprite.dead && touches(boss, player)) heroDestroyed = true;
    }

    private static boolean touches(Sprite a, Sprite b) {
        // The comparisons are strict, so boxes that only share an edge do not touch: for a at x 0
        // with width 10 and b at x 10, 10 < 10 fails. Off-screen sprites never touch.
        return !a.offScreen && !b.offScreen && a.x < b.x + b.width && b.x < a.x + a.width
                && a.y < b.y + b.height && b.y < a.y + a.height;
    }

    private void newGame() {
        paused = false;
        heroDestroyed = false;
        // enemies and powerups are cleared in startStage, not here.
        bgObjects.removeAllElements();
        bullets.removeAllElements();
        enemyBullets.removeAllElements();
        // The ship starts centred near the bottom: on 176 by 220, at x 76 and y 180.
        player = new HeroShip(screenWidth / 2 - 12, screenHeight - 40, 24, 30, 0, false, screenWidth, screenHeight, this);
        frame = 0;
        startStage(1);
        // state is set last, once the lists and the stage are ready; paint cannot run meanwhile,
        // because keyPressed holds the lock.
        state = 5;
    }

    private void startStage(int n) {
        stage = n;
        Enemy.loadImages(n);
        BossSprite.loadImages(n);
        // The ship's level changes every two stages: stages 1 and 2 give 1, stages 3 and 4 give 2,
        // and stages 5 and 6 give 3.
        HeroShip.level = (n + 1) / 2;
        BossSprite.dead = false;
        boss = null;
        // The counters reset, so the next stage spawns its full quota and its boss starts unhurt.
        enemiesSpawned = bossHits = bossExplosion = 0;
        enemies.removeAllElements();
        powerups.removeAllElements();
    }

    private void endStage() {
        Enemy.unloadImages(stage);
        BossSprite.unloadImages(stage);
    }

    // the arrow keys, or 2/4/6/8 with 5 to fire as on the keypad
    private int action(int keyCode) {
        // Keypad digits are mapped first, so 2, 4, 6, 8 and 5 steer and fire on any phone; every
        // other key uses the platform's game action.
        switch (keyCode) {
        case KEY_NUM2: return UP;
        case KEY_NUM4: return LEFT;
        case KEY_NUM6: return RIGHT;
        case KEY_NUM8: return DOWN;
        case KEY_NUM5: return FIRE;
        default: return getGameAction(keyCode);
        }
    }

    protected synchronized void keyPressed(int keyCode) {
        int action = action(keyCode);
        if (state == 3) {
            if (action == UP || action == DOWN) {
                menuItem = 1 - menuItem;
            } else if (action == FIRE && menuItem == 0) {
                newGame();
            } else if (action == FIRE) {
                midlet.quit();
            }
        } else if (state == 5 && keyCode == KEY_NUM0) {
            paused = !paused;
        } else if (state == 5 && !paused) {
            // Game action codes are small, so each fits as one bit of keys.
            keys |= 1 << action;
            if (action == LEFT || action == RIGHT) {
                tiltDirection = action == LEFT ? -1 : 1;
                player.count = 1;
            } else if (action == FIRE && !player.autoFire) {
                // A press only requests a shot; with auto-fire on, the ship already fires every
                // frame.
                player.fireRequested = true;
            } else if (keyCode == KEY_NUM1) {
                player.autoFire = !player.autoFire;
            } else if (keyCode == KEY_NUM3) {
                // Key 3 launches a bomb of kind 20 from the ship's position, straight up at 6
                // pixels per frame; checkHits leaves it alone.
                bullets.addElement(new Bullet(player.x, player.y, 1, 5, 0, false, screenWidth, screenHeight, 0, -6, (byte)20, this));
            }
        }
    }

    protected synchronized void keyReleased(int keyCode) {
        int action = action(keyCode);
        // The bit is cleared in any state, so a key released after pausing or leaving play does
        // not stay held.
        keys &= ~(1 << action);
        if (state == 5 && (action == LEFT || action == RIGHT)) {
            tiltDirection = 0;
            player.count = 0;
        }
    }
}
