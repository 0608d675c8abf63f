/*
 * Starts a level with one life and a high score, lets missiles down the player until name entry
 * opens, then edits and confirms the name and checks that the record rows moved down.
 */
package game;

import org.junit.Test;

import static org.junit.Assert.*;

public class GameOverTest
{
    @Test
    public void losingLastLifeWithHighScoreOpensNameEntryAndStoresRecord()
    {
        GameCanvas game = Host.start();
        Host.choose(1);
        Host.press('8');
        Host.press('8');
        Host.press('4');
        Host.press('4');
        assertEquals(1, game.lives);
        Host.press('5');

        Host.enterLevel();
        assertEquals(0, game.player.lives);
        game.player.addScore(95000);
        Host.waitFor("name entry", () -> {
            // A missile is dropped on the player only while in play and not blinking, because a
            // blinking player takes no hits.
            if (game.timeline == 2 && game.player.state == 0 && Player2.blinkTimer == 0)
                game.shots.add(new Shot(game.player.x, game.player.y, 0, Config.missileFrames, null, game, 2, Config.missileHitBox, 0, 0, 1));
            Host.pause(50);
            return game.timeline == 9;
        });
        int score = game.player.score;
        assertEquals(1, PaintManager.recordIndex);
        char[] name = Config.recordNames[1];
        assertEquals("AAAAAA", new String(name));

        // The cursor must move past the first letter before the name is taken.
        Host.press('5');
        assertEquals(9, game.timeline);
        // Key 2 steps 'A' to '0' and then '1'; key 8 walks back through '0' and 'A' to 'B'.
        Host.press('2');
        assertEquals('0', name[0]);
        Host.press('2');
        assertEquals('1', name[0]);
        Host.press('8');
        Host.press('8');
        assertEquals('A', name[0]);
        Host.press('8');
        assertEquals('B', name[0]);
        name[0] = '9';
        // The letter and charStep[0] are set together to start from '9'; from there 2 wraps to 'Z'
        // and 8 comes back to '9'.
        PaintManager.charStep[0] = 1;
        Host.press('2');
        assertEquals('Z', name[0]);
        Host.press('8');
        assertEquals('9', name[0]);

        Host.press('6');
        Host.press('8');
        Host.press('5');
        Host.waitFor("the menu", () -> game.timeline == 1);
        // Unedited letters end up as spaces, and the old row 1 now sits in row 2.
        assertEquals("9B    ", new String(Config.recordNames[1]));
        assertEquals(score, Config.puntuaciones[1]);
        assertEquals("PLAYER", new String(Config.recordNames[2]));
        assertEquals(90000, Config.puntuaciones[2]);
    }
}
