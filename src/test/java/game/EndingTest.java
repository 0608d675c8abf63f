/*
 * Plays a full run: it raises lives in the options, clears all 19 scheduled levels by forcing each
 * wave in and downing it, then checks the ending text, enters a name and checks that the final
 * score is stored in the records table.
 */
package game;

import org.junit.Test;

import static org.junit.Assert.*;

public class EndingTest
{
    @Test
    public void finishingLastLevelShowsEndingThenNameEntry()
    {
        GameCanvas game = Host.start();
        Host.choose(1);
        Host.press('8');
        Host.press('8');
        // With the cursor two rows down, on lives, two presses of 6 raise the count before 5 goes
        // back to the menu.
        Host.press('6');
        Host.press('6');
        Host.press('5');
        for (int level = 0; level < 19; level++)
        {
            Host.enterLevel();
            assertEquals(level, game.levelIndex);
            // This is added on the last level so the final score is high enough to earn a records
            // row.
            if (level == 18)
                game.player.addScore(95000);
            Host.waitFor("the level cleared", () -> {
                // Runs the schedule on at once, so every wave comes in and is downed.
                if (game.spawner.stepCountdown > 0)
                    game.spawner.stepCountdown = 0;
                for (Object a : game.spawner.items.toArray())
                    ((Actor) a).die();
                return game.timeline != 2;
            });
        }
        Host.waitFor("the ending", () -> game.timeline == 6);
        assertTrue(PaintManager.text.startsWith("ENHORABUENA"));
        Host.waitFor("the ending text", () -> !game.waitingInput);
        Host.press('5');
        Host.waitFor("name entry", () -> game.timeline == 9);
        Host.press('6');
        Host.press('5');
        Host.waitFor("the menu", () -> game.timeline == 1);
        assertEquals(game.player.score, Config.puntuaciones[PaintManager.recordIndex]);
    }
}
