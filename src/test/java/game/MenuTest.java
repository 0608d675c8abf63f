/*
 * Checks the main menu and its screens on one shared game: the state after start-up, cursor wrap
 * over the six entries, option limits, the records table, and paging through help and credits.
 * Each test ends back in the menu, timeline 1, so any other test can begin from there.
 */
package game;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class MenuTest
{
    static GameCanvas game;

    @BeforeClass
    public static void startGame()
    {
        game = Host.start();
    }

    @Test
    public void startShowsIntroLoadingThenMenuWithMusic()
    {
        assertEquals(1, game.timeline);
        assertTrue(Intro.cont >= 80);
        assertNotNull(Config.gameFont);
        assertTrue(SoundManager.playing);
        // Sound 0 is the menu track.
        assertEquals(0, SoundManager.current);
    }

    @Test
    public void upAndDownMoveThroughSixEntriesAndWrap()
    {
        while (game.renderer.menuSelection != 0)
            Host.press('8');
        // From entry 0, up wraps to the last entry, 5, and down wraps back to 0.
        Host.press('2');
        assertEquals(5, game.renderer.menuSelection);
        Host.press('8');
        assertEquals(0, game.renderer.menuSelection);
        Host.press('8');
        assertEquals(1, game.renderer.menuSelection);
        assertEquals(6, Config.menuOpciones.length);
    }

    @Test
    public void optionsChangeSoundVolumeAndLivesWithinLimits()
    {
        Host.choose(1);
        assertEquals(11, game.timeline);
        assertEquals(0, game.renderer.menuSelection);
        // On the sound row, 6 turns the music off and 4 turns it back on.
        Host.press('6');
        assertFalse(SoundManager.playing);
        Host.press('4');
        assertTrue(SoundManager.playing);

        // A clip that did not load has no volume control.
        SoundManager.volumeControls[SoundManager.maxSounds - 1] = null;
        Host.press('8');
        Host.press('6');
        assertEquals(100, SoundManager.volume);
        for (int i = 0; i < 5; i++)
            Host.press('4');
        assertEquals(20, SoundManager.volume);
        Host.press('6');
        assertEquals(40, SoundManager.volume);

        Host.press('8');
        for (int i = 0; i < 3; i++)
            Host.press('6');
        assertEquals(5, game.lives);
        for (int i = 0; i < 5; i++)
            Host.press('4');
        assertEquals(1, game.lives);
        Host.press('6');
        Host.press('6');

        Host.press('5');
        assertEquals(1, game.timeline);
        assertEquals(1, game.renderer.menuSelection);
    }

    @Test
    public void recordsTableOpensAndCloses()
    {
        Host.choose(2);
        assertEquals(4, game.timeline);
        assertEquals(8, Config.recordNames.length);
        Host.press('5');
        assertEquals(1, game.timeline);
    }

    /** Opens a text entry and pages it: up stops at the first page, down at the last. */
    static void pageThrough(int entry, int timeline)
    {
        Host.choose(entry);
        assertEquals(timeline, game.timeline);
        assertEquals(2, PaintManager.pageCount);
        // Up on the first page stays there, and a second down on the last page does not move past
        // page 1.
        Host.press('2');
        assertEquals(0, PaintManager.textPage);
        Host.press('8');
        Host.press('8');
        assertEquals(1, PaintManager.textPage);
        Host.press('2');
        assertEquals(0, PaintManager.textPage);
        Host.press('5');
        assertEquals(1, game.timeline);
    }

    @Test
    public void helpPagesUpAndDown()
    {
        pageThrough(3, 14);
    }

    @Test
    public void creditsPageUpAndDown()
    {
        pageThrough(4, 7);
    }
}
