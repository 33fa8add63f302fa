/*
 * Drives T9ListBox, MultiTapTextBox and NumericTextBox with key codes, where 48 to 57 are the
 * digit keys '0' to '9'. The tests show what the negative codes do: for the list, -5 opens and
 * closes it and -1 and -2 move up and down; for the text boxes, -7 deletes. Each test builds a
 * fresh widget after Phone is started once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class WidgetsTest {
    @BeforeClass
    public static void startTheHost() throws Exception {
        Phone.start(Phone.freePort());
    }

    @Test
    public void listLetterKeysCycleAndPickTheFirstMatch() {
        T9ListBox list = new T9ListBox();
        list.setItems(new String[] {"Australia", "Canada", "Czech Republic", "France"});
        // Key 2 offers a, b and c in turn, and its first press also opens the list.
        list.keyPressed(50); // a
        assertTrue(list.isExpanded());
        assertEquals(0, list.getSelectedIndex());
        list.keyPressed(50); // b: no match, the selection stays
        assertEquals(0, list.getSelectedIndex());
        list.keyPressed(50); // c
        // Canada and Czech Republic both start with c, and the first in order, index 1, is picked.
        assertEquals(1, list.getSelectedIndex());
        list.keyPressed(50); // back to a
        assertEquals(0, list.getSelectedIndex());
        list.keyPressed(51); // another key starts at its first letter: d, no match
        assertEquals(0, list.getSelectedIndex());
        list.keyPressed(51); // e, f
        list.keyPressed(51);
        assertEquals(3, list.getSelectedIndex());
        // Key 0 leaves the selection where it was, while key 1 below brings it back to index 0.
        list.keyPressed(48);
        assertEquals(3, list.getSelectedIndex());
        list.keyPressed(49);
        assertEquals(0, list.getSelectedIndex());
    }

    @Test
    public void listMovesOnlyWhileOpenAndStopsAtTheEnds() {
        T9ListBox list = new T9ListBox();
        list.setItems(new String[] {"in", "cm"});
        // The list is still closed, so down does nothing here; -5 then opens it, and up at the top
        // stays at 0.
        list.keyPressed(-2);
        assertEquals(0, list.getSelectedIndex());
        list.keyPressed(-5);
        list.keyPressed(-1);
        assertEquals(0, list.getSelectedIndex());
        list.keyPressed(-2);
        // This second down press is already at the last item, so the selection stays there.
        list.keyPressed(-2);
        assertEquals(1, list.getSelectedIndex());
        list.keyPressed(-5);
        assertFalse(list.isExpanded());
    }

    @Test
    public void listDrawsAtItsBoundsEveryTimeAndEmptyAfterKeyZero() throws Exception {
        Graphics g = Image.createImage(240, 320).getGraphics();
        T9ListBox list = new T9ListBox();
        list.setItems(new String[] {"in", "cm"});
        list.setBounds(4, 10, 100);
        list.keyPressed(-5);
        list.draw(g);
        list.draw(g);
        // After two draws, y still holds the 10 given to setBounds.
        assertEquals(10, Phone.field(list, "y"));
        T9ListBox empty = new T9ListBox();
        empty.setItems(new String[0]);
        // An empty list takes key 0 and draws without failing, and keeps index 0.
        empty.keyPressed(48);
        empty.draw(g);
        assertEquals(0, empty.getSelectedIndex());
    }

    @Test
    public void multiTapCyclesWithinItsTimeoutAndAppendsAfterIt() throws Exception {
        MultiTapTextBox box = new MultiTapTextBox();
        box.handleKey(50);
        box.handleKey(50);
        assertEquals("B", box.getText());
        box.handleKey(50);
        box.handleKey(50);
        box.handleKey(50);
        assertEquals("A", box.getText());
        // The sleep outlasts the multi-tap timeout, so the next key 2 appends a new A instead of
        // cycling, and key 0 appends a space.
        Thread.sleep(600);
        box.handleKey(50);
        box.handleKey(48);
        assertEquals("AA ", box.getText());
    }

    @Test
    public void clearDeletesTheLastCharacterAndStopsWhenEmpty() {
        MultiTapTextBox box = new MultiTapTextBox();
        box.handleKey(50);
        box.handleKey(51);
        box.handleKey(-7);
        assertEquals("A", box.getText());
        box.handleKey(51); // starts a new character, though 3 was the key before the clear
        assertEquals("AD", box.getText());
        box.handleKey(-7);
        box.handleKey(-7);
        // This third clear finds the text already empty and leaves it that way.
        box.handleKey(-7);
        assertEquals("", box.getText());
    }

    @Test
    public void numericBoxAppendsEveryDigitPressed() {
        NumericTextBox box = new NumericTextBox();
        box.handleKey(49);
        // Unlike the multi-tap box, a repeated key here adds a second digit instead of cycling.
        box.handleKey(49);
        box.handleKey(57);
        box.handleKey(48);
        assertEquals("1190", box.getText());
        box.handleKey(-7);
        assertEquals("119", box.getText());
    }
}
