/*
 * Stopping the canvas during a level must end the game thread with the timeline back at the menu,
 * not at the ending.
 */
package game;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class StopTest
{
    @Test
    public void gameStoppedInALevelEndsWithoutTheEnding()
    {
        GameCanvas game = Host.start();
        galazer midlet = (galazer) MIDletBridge.getCurrentMIDlet();
        Host.enterLevel();
        game.stop();
        Host.waitFor("the game thread to end", () -> !midlet.gameThread.isAlive());
        assertEquals(1, game.timeline);
    }
}
