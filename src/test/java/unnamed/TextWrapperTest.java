/*
 * Checks that TextWrapper splits text into lines no wider than a pixel width measured in
 * AppState.smallFont, read once after Phone starts. The wrap helper drains the wrapper like an
 * enumeration into a Vector, so each test compares whole lists of lines.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextWrapperTest {
    private static Font font;

    @BeforeClass
    public static void startTheHost() throws Exception {
        Phone.start(Phone.freePort());
        font = AppState.smallFont;
    }

    private static Vector wrap(String text, int width) {
        Vector lines = new Vector();
        TextWrapper wrapper = new TextWrapper(font, text, width);
        while (wrapper.hasMoreElements()) {
            lines.addElement(wrapper.nextElement());
        }
        return lines;
    }

    @Test
    public void breaksAtTheLastSpaceThatFits() {
        // The width is exactly that of "aaa bbb", so both words still fit and only "ccc" moves to
        // the next line.
        Vector lines = wrap("aaa bbb ccc", font.stringWidth("aaa bbb"));
        assertEquals(2, lines.size());
        assertEquals("aaa bbb", lines.elementAt(0));
        assertEquals("ccc", lines.elementAt(1));
        // The width of "aaa bb" is too narrow for "aaa bbb", so the break falls back to the space.
        lines = wrap("aaa bbb", font.stringWidth("aaa bb"));
        assertEquals(2, lines.size());
        assertEquals("aaa", lines.elementAt(0));
        assertEquals("bbb", lines.elementAt(1));
    }

    @Test
    public void breaksAtANewlineAndInsideAWordTooLong() {
        Vector lines = wrap("ab\ncd", 1000);
        assertEquals(2, lines.size());
        assertEquals("ab", lines.elementAt(0));
        assertEquals("cd", lines.elementAt(1));
        lines = wrap("abcdefgh", font.stringWidth("abcd"));
        assertEquals(2, lines.size());
        // The two pieces join back into the whole word, so splitting a word too long for the line
        // drops no character.
        assertEquals("abcdefgh", (String) lines.elementAt(0) + lines.elementAt(1));
        assertEquals("abcd", lines.elementAt(0));
    }
}
