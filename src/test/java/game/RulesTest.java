/*
 * Checks rules that need no running game: rect overlap, bitmap font loading and measuring, key-bit
 * polling, and where records are inserted in Config.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.*;

public class RulesTest
{
    @Test
    public void rectsThatOnlyTouchDoNotIntersect()
    {
        Rect r = new Rect(0, 0, 10, 10);
        // Edges that only meet, at x 10 or at y 0, do not count as an overlap; half a unit does.
        assertFalse(r.intersects(new Rect(10, 0, 20, 10)));
        assertFalse(r.intersects(new Rect(0, -10, 10, 0)));
        assertTrue(r.intersects(new Rect(9.5, 9.5, 20, 20)));
        assertTrue(r.intersects(new Rect(2, 2, 3, 3)));
        // The rect built from r at 5, 5 must reach past 14 on both axes.
        assertTrue(new Rect(5, 5, r).intersects(new Rect(14, 14, 16, 16)));
    }

    @Test
    public void fontLoadsGlyphsAndMeasuresWithSpacingBetweenChars() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The header is the glyph count 3 written with the loader's offset, then line height 7,
        // then 1, which the widths below show is the gap between characters, then one more byte.
        out.writeByte(3 + 1 - 129);
        out.writeByte(7);
        out.writeByte(1);
        out.writeByte(128 - 129);
        char[] chars = {'a', 'b', 'c'};
        int[] widths = {5, 3, 4};
        for (int i = 0; i < 3; i++)
        {
            out.writeChar(chars[i]);
            out.writeShort(i * 5);
            out.writeShort(0);
            out.writeByte(widths[i]);
            out.writeByte(7);
            out.writeByte(0);
        }
        BitmapFont font = BitmapFont.load(null, new ByteArrayInputStream(bytes.toByteArray()));

        assertEquals(7, font.getLineHeight());
        assertEquals(3, font.getCharWidth('b'));
        // Widths 5 + 3 + 4 plus one gap between each pair give 14; "bc", from index 1, gives 3 + 4
        // + 1 = 8.
        assertEquals(14, font.measureWholeString("abc"));
        assertEquals(14, font.measureCharArray(chars));
        assertEquals(8, font.measureString("abc", 1, 2));
        assertEquals(0, font.measureWholeString(""));
        assertEquals(0, font.getCharWidth('z'));
    }

    @Test
    public void keyBitsArePolledAndConsumed()
    {
        GameCanvas.keyState = 0x10;
        // Key n is bit n - 1, so 0x10 is key 5; a consuming poll clears it.
        assertTrue(GameCanvas.isKeyHeld(5, false));
        assertTrue(GameCanvas.isKeyHeld(5, true));
        assertFalse(GameCanvas.isKeyHeld(5, false));
        assertFalse(GameCanvas.isKeyHeld(-1, false));

        GameCanvas.keyState = 0x410;
        // 0x410 sets bits 4 and 10; nextKeyBit gives 11 for bit 10, and consuming empties the
        // whole state.
        assertEquals(11, GameCanvas.nextKeyBit(false));
        assertEquals(0x410, GameCanvas.keyState);
        assertTrue(GameCanvas.isKeyHeld(-1, false));
        assertEquals(11, GameCanvas.nextKeyBit(true));
        assertEquals(0, GameCanvas.keyState);
        assertEquals(0, GameCanvas.nextKeyBit(true));

        GameCanvas.keyState = (short) (0x80 | 0x08);
        short[] order = {5, 2, 8, 4, 6};
        // 0x80 and 0x08 are keys 8 and 4; each poll takes the first held key in the order list and
        // clears only that key.
        assertEquals(8, GameCanvas.pollAnyKey(order, true));
        assertEquals(4, GameCanvas.pollAnyKey(order, true));
        assertEquals(-1, GameCanvas.pollAnyKey(order, true));
    }

    @Test
    public void recordSlotsTakeOnlyHigherScoresAndMoveRowsDown()
    {
        new HighScores().reset();
        Config.init();
        assertEquals("PLAYER", new String(Config.recordNames[0]));

        // In the defaults, row 0 holds 100000 and rows 4 to 6 hold 60000, 50000 and 40000.
        assertEquals(0, Config.findRecordSlot(100001));
        assertEquals("AAAAAA", new String(Config.recordNames[0]));
        assertEquals(100000, Config.puntuaciones[1]);
        assertEquals("PLAYER", new String(Config.recordNames[1]));
        assertEquals(40000, Config.puntuaciones[7]);

        // 65000 beats 60000 at row 5, which pushes 60000 and 50000 down and 40000 off the end.
        assertEquals(5, Config.findRecordSlot(65000));
        assertEquals(60000, Config.puntuaciones[6]);
        assertEquals(50000, Config.puntuaciones[7]);

        // An equal score does not qualify.
        assertEquals(-1, Config.findRecordSlot(50000));
        assertEquals(50000, Config.puntuaciones[7]);
    }
}
