/*
 * Choosing the last menu entry, "Salir", must clear the MIDlet's game and stop the canvas loop.
 */
package game;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class ExitTest
{
    @Test
    public void lastMenuEntryEndsTheMidlet()
    {
        GameCanvas game = Host.start();
        galazer midlet = (galazer) MIDletBridge.getCurrentMIDlet();
        Host.choose(5);
        Host.waitFor("the MIDlet to end", () -> midlet.game == null);
        assertFalse(game.running);
    }
}
