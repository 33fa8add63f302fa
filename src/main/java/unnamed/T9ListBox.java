/*
 * Implements a drop-down list. Collapsed, it shows a header row with the selected item, a divider
 * and an arrow. Expanded, it also draws up to visibleRows items below the header, starting at the
 * selected index. keyPressed drives everything. Key -5 toggles expansion, and -2 and -1 move the
 * selection by one while expanded. Any other key expands the list; digits also jump: 1 goes to the
 * first item, 0 to the last, and 2 to 9 cycle letters and select the first item starting with that
 * letter. setItems must be called with a non-null array before key handling or expanded drawing,
 * because both read items.length.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class T9ListBox
implements Widget
{
    private String[] items;
    private int x = 0;
    private int y = 0;
    private int width = 0;
    /**
     * Lowered by setItems to the item count and never raised again. For example, after setItems
     * with 2 items it stays 2 even if 5 items are set later.
     */
    private int visibleRows = 3;
    private boolean focused;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private int textColor;
    private int selectedColor;
    private int backgroundColor;
    private int borderColor;
    /**
     * The value of state when expanded; state 0 means collapsed.
     */
    private int expandedState = 1;
    private int state = 0;
    /**
     * Also the top row of the expanded list, so the highlighted first row is always the selected
     * item.
     */
    private int selectedIndex = 0;
    // letters on the phone keys 2..9
    private String[][] keypadLetters;
    /**
     * -1 until the first letter key. Only keys 2 to 9 update it, so pressing 2, then -2, then 2
     * again still counts as a repeat.
     */
    private int lastKey;
    private int keyCycleIndex;

    public T9ListBox() {
        this.textColor = 0;
        this.selectedColor = 0xFFFFFF;
        this.backgroundColor = 0xCCCCCC;
        this.borderColor = 0;
        // Row 0 belongs to key 2 and row 7 to key 9. The rows for keys 7 and 9 hold four letters;
        // the others hold three.
        this.keypadLetters = new String[][]{{"a", "b", "c"}, {"d", "e", "f"}, {"g", "h", "i"}, {"j", "k", "l"}, {"m", "n", "o"}, {"p", "q", "r", "s"}, {"t", "u", "v"}, {"w", "x", "y", "z"}};
        this.lastKey = -1;
        this.keyCycleIndex = 0;
    }

    public final void setBounds(int n, int n2, int n3) {
        this.x = n;
        this.y = n2;
        this.width = n3;
    }

    /**
     * selectedIndex is not reset here. If it is past the new array's end, the header shows
     * "empty".
     */
    public final void setItems(String[] items) {
        this.items = items;
        if (items.length < this.visibleRows) {
            this.visibleRows = items.length;
        }
    }

    private String getCurrentItem() {
        // Returns "empty" when no items are set or the index is out of range.
        return this.items != null && this.items.length > this.selectedIndex ? this.items[this.selectedIndex] : "empty";
    }

    public final void setFont(Font font) {
        this.font = font;
    }

    public final void setFocused(boolean bl) {
        this.focused = bl;
    }

    public final void draw(Graphics graphics) {
        Font oldFont = graphics.getFont();
        int oldColor = graphics.getColor();
        // With a null font, the Graphics' current font is used for every measurement.
        if (this.font != null) {
            graphics.setFont(this.font);
        }
        if (this.focused) {
            graphics.setColor(this.selectedColor);
        } else {
            graphics.setColor(this.backgroundColor);
        }
        graphics.fillRoundRect(this.x, this.y, this.width, graphics.getFont().getHeight() + 4, 10, 10);
        graphics.setColor(this.borderColor);
        graphics.drawRoundRect(this.x, this.y, this.width, graphics.getFont().getHeight() + 4, 10, 10);
        graphics.setColor(this.textColor);
        // drop-down arrow at the right edge
        int n3 = (graphics.getFont().getHeight() + 4) / 2;
        graphics.drawLine(this.x + this.width - 7, this.y + n3 - 2, this.x + this.width - 2, this.y + n3 - 2);
        graphics.drawLine(this.x + this.width - 7, this.y + n3 - 1, this.x + this.width - 2, this.y + n3 - 1);
        graphics.drawLine(this.x + this.width - 6, this.y + n3, this.x + this.width - 3, this.y + n3);
        graphics.drawLine(this.x + this.width - 6, this.y + n3 + 1, this.x + this.width - 3, this.y + n3 + 1);
        graphics.drawLine(this.x + this.width - 5, this.y + n3 + 2, this.x + this.width - 4, this.y + n3 + 2);
        graphics.drawLine(this.x + this.width - 5, this.y + n3 + 3, this.x + this.width - 4, this.y + n3 + 3);
        // The vertical divider sits 10 px from the right edge, setting off the arrow area.
        graphics.drawLine(this.x + this.width - 10, this.y, this.x + this.width - 10, this.y + graphics.getFont().getHeight() + 4);
        String header = this.getCurrentItem();
        // The header may use width - 12 pixels: 2 px of left padding plus the 10 px arrow area.
        // With width 100, text wider than 88 px is cut.
        if (graphics.getFont().stringWidth(header) > this.width - 12) {
            int maxWidth = this.width - 12;
            Font headerFont = graphics.getFont();
            int length = this.getCurrentItem().length();
            StringBuffer stringBuffer = new StringBuffer();
            int i = 0;
            while (i < length) {
                stringBuffer.append(this.getCurrentItem().charAt(i));
                if (maxWidth < headerFont.stringWidth(stringBuffer.toString())) {
                    // The buffer holds exactly i + 1 chars here, so this removes the character
                    // that caused the overflow.
                    stringBuffer.deleteCharAt(i);
                    break;
                }
                ++i;
            }
            header = stringBuffer.toString();
        }
        graphics.drawString(header, this.x + 2, this.y + 2, 0);
        // The list starts directly below the header row, which is font height + 4 tall.
        int listTop = this.y + graphics.getFont().getHeight() + 4;
        if (this.state == this.expandedState) {
            graphics.setColor(this.selectedColor);
            // The whole list area is filled with selectedColor, then only its first row is
            // refilled with backgroundColor to highlight the selected item.
            graphics.fillRect(this.x, listTop, this.width, this.visibleRows * (graphics.getFont().getHeight() + 4));
            graphics.setColor(this.backgroundColor);
            graphics.fillRect(this.x, listTop, this.width, graphics.getFont().getHeight() + 4);
            graphics.setColor(this.borderColor);
            graphics.drawRect(this.x, listTop, this.width, this.visibleRows * (graphics.getFont().getHeight() + 4));
            // When fewer rows remain from selectedIndex, only those are drawn. With 10 items, 3
            // rows and index 8, two rows appear and the third stays blank.
            if (this.selectedIndex + this.visibleRows <= this.items.length) {
                for (int i = 0; i < this.visibleRows; ++i) {
                    // Rows are clipped to the full width, not width - 12, because the arrow is
                    // drawn only in the header.
                    graphics.drawString(T9ListBox.clipToWidth(this.items[this.selectedIndex + i], this.width, this.font), this.x + 2, listTop + 2 + i * (graphics.getFont().getHeight() + 4), 0);
                }
            } else {
                int remaining = this.items.length - this.selectedIndex;
                for (int i = 0; i < remaining; ++i) {
                    graphics.drawString(T9ListBox.clipToWidth(this.items[this.selectedIndex + i], this.width, this.font), this.x + 2, listTop + 2 + i * (graphics.getFont().getHeight() + 4), 0);
                }
            }
        }
        graphics.setFont(oldFont);
        graphics.setColor(oldColor);
    }

    // cuts the string before the first character that would exceed the width
    private static String clipToWidth(String text, int maxWidth, Font font) {
        // Empty text gives an empty result, and so does a first character already wider than
        // maxWidth.
        int length = text.length();
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (i < length) {
            stringBuffer.append(text.charAt(i));
            if (maxWidth < font.stringWidth(stringBuffer.toString())) {
                stringBuffer.deleteCharAt(i);
                break;
            }
            ++i;
        }
        return stringBuffer.toString();
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void keyPressed(int key) {
        switch (key) {
            case -5: {
                if (this.state == 0) {
                    this.state = this.expandedState;
                    return;
                }
                this.state = 0;
                return;
            }
            case -2: {
                // Movement happens only while expanded, and the selection stops at the last item;
                // the top of the list follows the selection.
                if (this.state == this.expandedState && this.selectedIndex < this.items.length - 1) {
                    ++this.selectedIndex;
                    return;
                }
                return;
            }
            case -1: {
                if (this.state == this.expandedState && this.selectedIndex > 0) {
                    --this.selectedIndex;
                    return;
                }
                return;
            }
            default: {
                // Any key other than -5, -2 and -1 expands the list first, so keys with no case
                // below simply open it.
                this.state = this.expandedState;
                // digit keys: 1 jumps to the first item, 0 to the last, 2..9 cycle through their letters
                switch (key) {
                    case Canvas.KEY_NUM1: {
                        this.selectedIndex = 0;
                        return;
                    }
                    case Canvas.KEY_NUM0: {
                        // Math.max keeps the index at 0 for an empty list.
                        this.selectedIndex = Math.max(this.items.length - 1, 0);
                        return;
                    }
                    case Canvas.KEY_NUM2: {
                        // Repeating the same key advances through its letters and wraps; a
                        // different key starts at its first letter. Pressing 7 five times gives p,
                        // q, r, s, then p again.
                        if (this.lastKey == key) {
                            if (this.keyCycleIndex < this.keypadLetters[0].length - 1) {
                                ++this.keyCycleIndex;
                            } else {
                                this.keyCycleIndex = 0;
                            }
                        } else {
                            this.keyCycleIndex = 0;
                        }
                        this.lastKey = key;
                        // If no item starts with the letter, the selection stays where it was.
                        this.selectMatchingItem(this.keypadLetters[0][this.keyCycleIndex]);
                        return;
                    }
                    case Canvas.KEY_NUM3: {
                        if (this.lastKey == key) {
                            if (this.keyCycleIndex < this.keypadLetters[1].length - 1) {
                                ++this.keyCycleIndex;
                            } else {
                                this.keyCycleIndex = 0;
                            }
                        } else {
                            this.keyCycleIndex = 0;
                        }
                        this.lastKey = key;
                        this.selectMatchingItem(this.keypadLetters[1][this.keyCycleIndex]);
                        return;
                    }
                    case Canvas.KEY_NUM4: {
                        if (this.lastKey == key) {
                            if (this.keyCycleIndex < this.keypadLetters[2].length - 1) {
                                ++this.keyCycleIndex;
                            } else {
                                this.keyCycleIndex = 0;
                            }
                        } else {
                            this.keyCycleIndex = 0;
                        }
                        this.lastKey = key;
                        this.selectMatchingItem(this.keypadLetters[2][this.keyCycleIndex]);
                        return;
                    }
                    case Canvas.KEY_NUM5: {
                        if (this.lastKey == key) {
                            if (this.keyCycleIndex < this.keypadLetters[3].length - 1) {
                                ++this.keyCycleIndex;
                            } else {
                                this.keyCycleIndex = 0;
                            }
                        } else {
                            this.keyCycleIndex = 0;
                        }
                        this.lastKey = key;
                        this.selectMatchingItem(this.keypadLetters[3][this.keyCycleIndex]);
                        return;
                    }
                    case Canvas.KEY_NUM6: {
                        if (this.lastKey == key) {
                            if (this.keyCycleIndex < this.keypadLetters[4].length - 1) {
                                ++this.keyCycleIndex;
                            } else {
                                this.keyCycleIndex = 0;
                            }
                        } else {
                            this.keyCycleIndex = 0;
                        }
                        this.lastKey = key;
                        this.selectMatchingItem(this.keypadLetters[4][this.keyCycleIndex]);
                        return;
                    }
                    case Canvas.KEY_NUM7: {
                        if (this.lastKey == key) {
                            if (this.keyCycleIndex < this.keypadLetters[5].length - 1) {
                                ++this.keyCycleIndex;
                            } else {
                                this.keyCycleIndex = 0;
                            }
                        } else {
                            this.keyCycleIndex = 0;
                        }
                        this.lastKey = key;
                        this.selectMatchingItem(this.keypadLetters[5][this.keyCycleIndex]);
                        return;
                    }
                    case Canvas.KEY_NUM8: {
                        if (this.lastKey == key) {
                            if (this.keyCycleIndex < this.keypadLetters[6].length - 1) {
                                ++this.keyCycleIndex;
                            } else {
                                this.keyCycleIndex = 0;
                            }
                        } else {
                            this.keyCycleIndex = 0;
                        }
                        this.lastKey = key;
                        this.selectMatchingItem(this.keypadLetters[6][this.keyCycleIndex]);
                        return;
                    }
                    case Canvas.KEY_NUM9: {
                        if (this.lastKey == key) {
                            if (this.keyCycleIndex < this.keypadLetters[7].length - 1) {
                                ++this.keyCycleIndex;
                            } else {
                                this.keyCycleIndex = 0;
                            }
                        } else {
                            this.keyCycleIndex = 0;
                        }
                        this.lastKey = key;
                        // Key 9 has no return of its own and leaves through the return after the
                        // inner switch.
                        this.selectMatchingItem(this.keypadLetters[7][this.keyCycleIndex]);
                    }
                }
                return;
            }
        }
    }

    /**
     * Only closes the list; the selection is kept.
     */
    public final void collapse() {
        this.state = 0;
    }

    public final boolean isExpanded() {
        return this.state == this.expandedState;
    }

    /**
     * Items are lower-cased before comparing, so key 3 pressed twice selects "Euro". The first
     * match in array order wins.
     */
    private void selectMatchingItem(String letter) {
        for (int i = 0; i < this.items.length; ++i) {
            if (!this.items[i].toLowerCase().startsWith(letter)) continue;
            this.selectedIndex = i;
            return;
        }
    }
}
