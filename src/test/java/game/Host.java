package game;

import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the MIDlet under MicroEmulator's headless host, once per test JVM, and drives it with
 * key presses as a phone would.
 */
class Host
{
    static GameCanvas game;

    /** Starts the MIDlet and waits for the main menu, past the intro and the loading screen. */
    static GameCanvas start()
    {
        if (game == null)
        {
            Headless.main(new String[] {"--appclassloader", "system", "game.galazer"});
            waitFor("the MIDlet starts", () -> MIDletBridge.getCurrentMIDlet() instanceof galazer
                    && ((galazer) MIDletBridge.getCurrentMIDlet()).game != null);
            game = ((galazer) MIDletBridge.getCurrentMIDlet()).game;
            // Any key leaves the loading screen; '0' does nothing in the menu.
            waitFor("the main menu", () -> {
                press('0');
                return game.timeline == 1;
            });
            GameCanvas.isKeyHeld(-1, true);
            waitFor("the menu fade", () -> !game.renderer.hud.active);
        }
        return game;
    }

    /** Presses and releases a key, then gives the game loop time to take it. */
    static void press(int key)
    {
        game.keyPressed(key);
        game.keyReleased(key);
        pause(250);
    }

    /** Moves the menu cursor down to an entry and chooses it. */
    static void choose(int entry)
    {
        while (game.renderer.menuSelection != entry)
            press('8');
        press('5');
    }

    /** From the menu or a level intro, goes on into a level. */
    static void enterLevel()
    {
        if (game.timeline == 2)
            return;
        if (game.timeline == 1)
            choose(0);
        waitFor("the level intro", () -> game.timeline == 5);
        press('5');
        waitFor("the level", () -> game.timeline == 2);
    }

    /** Downs every actor until the level's schedule has ended and none is left. */
    static void clearLevel()
    {
        waitFor("the level cleared", () -> {
            for (Object a : game.spawner.items.toArray())
                ((Actor) a).die();
            return game.timeline != 2;
        });
    }

    static void waitFor(String what, BooleanSupplier done)
    {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean())
        {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            pause(20);
        }
    }

    static void pause(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
