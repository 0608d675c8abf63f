/*
 * Drives levels on the shared game: a level with shots, hits and the move to the next level, then
 * pausing and quitting, then direct checks of the spawner, formations, chasing and player hits.
 * The direct checks run while paused, on the empty lists that whilePaused swaps in, so the level's
 * own actors stay out of them.
 */
package game;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class PlayTest
{
    static GameCanvas game;

    @BeforeClass
    public static void startGame()
    {
        game = Host.start();
    }

    /**
     * Returns the first active enemy whose age is above 0; the spawner test shows that actors at
     * age 0 are not hit-tested yet.
     */
    static Enemy enemyOnScreen()
    {
        for (Object a : game.spawner.items.toArray())
            if (a instanceof Enemy && ((Enemy) a).age > 0 && ((Enemy) a).active)
                return (Enemy) a;
        return null;
    }

    @Test
    public void levelIntroThenLevelWithShotsWavesScoreAndNextLevel()
    {
        Host.enterLevel();
        int level = game.levelIndex;
        // Level tracks are sounds 1 to 3, cycled by level, so level 4 plays sound 2.
        assertEquals(level % 3 + 1, SoundManager.current);

        Host.waitFor("a wave from the schedule", () -> game.spawner.items.size() > 0);
        Host.waitFor("the player in play", () -> game.player.state == 0);
        // The fire key is held until a TimedShot appears in the shot list, and only then released.
        game.keyPressed('5');
        Host.waitFor("a shot", () -> game.shots.items.toString().contains("TimedShot"));
        game.keyReleased('5');

        int score = game.player.score;
        Host.waitFor("an enemy shot down", () -> {
            Enemy e = enemyOnScreen();
            // Shots move 18 up before the hit test, so this one meets the enemy there.
            if (e != null)
                game.shots.add(new TimedShot(e.x, e.y + 18, 0, Config.shotFrames, game.gfxManager.getFullImage(Config.shotIndex), game, 3, Config.shotHitBox, 0, -18, 2));
            Host.pause(100);
            return game.player.score > score;
        });

        Host.clearLevel();
        Host.waitFor("the next level's intro", () -> game.timeline == 5);
        assertEquals(level + 1, game.levelIndex);
    }

    @Test
    public void starPausesAndResumesHashQuitsToMenu()
    {
        Host.enterLevel();
        // The first * pauses to timeline 12 and the second resumes; hideNotify pauses on its own,
        // and # from the pause quits to the menu.
        Host.press('*');
        assertEquals(12, game.timeline);
        Host.press('*');
        assertEquals(2, game.timeline);
        game.hideNotify();
        Host.waitFor("pause on hide", () -> game.timeline == 12);
        Host.press('#');
        Host.waitFor("the menu", () -> game.timeline == 1);
    }

    /** Runs a check on empty actor and effect lists while the level is paused. */
    static void whilePaused(Runnable check)
    {
        Host.enterLevel();
        Host.press('*');
        assertEquals(12, game.timeline);
        EnemySpawner spawner = game.spawner;
        StageObjectList shots = game.shots;
        // Fresh lists replace the level's own; the finally block puts the originals back and
        // resumes even if the check fails.
        game.spawner = new EnemySpawner(game);
        game.shots = new StageObjectList(game);
        try
        {
            check.run();
        }
        finally
        {
            game.spawner = spawner;
            game.shots = shots;
            Host.press('*');
        }
    }

    @Test
    public void spawnerEndsScheduleAndHitsOnlyActorsOnScreen()
    {
        whilePaused(() -> {
            EnemySpawner spawner = game.spawner;
            // The schedule counts down 2 updates, spawns pattern 5, which gives one actor here,
            // and then ends.
            spawner.loadSteps(new int[] {2, 5, -1});
            // While the schedule is still running the level is not over, so this returns false
            // even with an empty list.
            assertFalse(spawner.checkCollision());
            spawner.update();
            spawner.update();
            assertEquals(0, spawner.items.size());
            spawner.update();
            assertEquals(1, spawner.items.size());

            Actor a = (Actor) spawner.items.elementAt(0);
            TimedShot shot = new TimedShot(a.x, a.y, 0, Config.shotFrames, null, game, 3, Config.shotHitBox, 0, -18, 2);
            game.shots.add(shot);
            // At age 0 the actor is not hit; at age 1 both it and the shot become inactive.
            assertFalse(spawner.checkCollision());
            assertTrue(a.active);
            a.age = 1;
            assertFalse(spawner.checkCollision());
            assertFalse(a.active);
            assertFalse(shot.active);

            // moveAll drops the inactive actor, and after the end marker further updates add
            // nothing, so the level reports done.
            spawner.moveAll();
            assertEquals(0, spawner.items.size());
            for (int i = 0; i < 5; i++)
                spawner.update();
            assertEquals(0, spawner.items.size());
            assertTrue(spawner.checkCollision());
        });
    }

    @Test
    public void formationAfterEarlierActorsGivesEveryTankItsWings()
    {
        whilePaused(() -> {
            EnemySpawner spawner = game.spawner;
            for (int i = 0; i < 3; i++)
                spawner.spawnWave(Config.patterns[4]);
            spawner.spawnWave(Config.patterns[1]);
            assertEquals(3 + 10, spawner.items.size());
            for (int i : new int[] {3, 6})
            {
                Tank t = (Tank) spawner.items.elementAt(i);
                assertSame(t, t.leftWing.partner);
                assertSame(t, t.rightWing.partner);
            }
        });
    }

    @Test
    public void chasingEnemyTurnsTheShortWayToFaceThePlayer()
    {
        whilePaused(() -> {
            // A chasing bird placed 100 above the player should settle on heading 270 within 20
            // thinks.
            Bird bird = new Bird(game.player.x, game.player.y - 100, game, 0, 0, 0, 0, 2);
            game.spawner.addEntity(bird);
            for (int i = 0; i < 20; i++)
                bird.think();
            assertEquals(270, bird.heading, 0.5);
        });
    }

    @Test
    public void playerHitsRespectBlinkingAndLastLife()
    {
        whilePaused(() -> {
            Player2 p = new Player2(game);
            p.resetPosition();
            p.state = 0;
            p.y = 100;
            p.hitBox = p.copyBox();
            Shot shot = new Shot(p.x, p.y, 0, Config.missileFrames, null, game, 2, Config.missileHitBox, 0, 0, 1);
            game.shots.add(shot);
            // Before blinkTimer is cleared, the shot counts for nothing; after that, checkHits
            // returns 1, takes a life, spends the shot and sets state 1.
            assertEquals(0, p.checkHits());

            Player2.blinkTimer = 0;
            int lives = p.lives;
            assertEquals(1, p.checkHits());
            assertEquals(lives - 1, p.lives);
            assertFalse(shot.active);
            assertEquals(1, p.state);
            game.shots.clear();

            p.lives = 1;
            // Losing the last life returns false and leaves 0 lives.
            assertFalse(p.loseLife());
            assertEquals(0, p.lives);

            p.state = 0;
            p.y = 100;
            p.hitBox = p.copyBox();
            Player2.blinkTimer = 0;
            Bird bird = new Bird(p.x, p.y, game, 0, 0, 0, 0, 1);
            game.spawner.add(bird);
            assertEquals(0, p.checkHits());
            bird.age = 1;
            // Touching an enemy returns 2 once the enemy is on screen, downs it, and can take
            // lives below 0.
            assertEquals(2, p.checkHits());
            assertFalse(bird.active);
            assertEquals(-1, p.lives);
        });
    }
}
