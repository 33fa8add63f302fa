/*
 * Digit-only text field: each number key 0 to 9 appends its own digit, code -7 removes the last
 * one, and draw shows a rounded box holding the tail of the text that fits. It extends
 * MultiTapTextBox but redeclares that class's fields and overrides all of its public methods and
 * clipText. Every overriding method therefore uses this class's own text, bounds, font and focus.
 * handleKey feeds cycleKey, which appends to the buffer that getText and draw read.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class NumericTextBox extends MultiTapTextBox implements Widget {

    /**
     * These fields hide the private fields of the same names in MultiTapTextBox; methods called on
     * this class see only these copies.
     */
    private Font font;
    private int x = 0;
    private int y = 0;
    private int width = 0;
    private StringBuffer text = new StringBuffer();
    /**
     * Each key has a single character, so a press always yields that key's digit.
     */
    private char[] keys0 = {'0'};
    private char[] keys1 = {'1'};
    private char[] keys2 = {'2'};
    private char[] keys3 = {'3'};
    private char[] keys4 = {'4'};
    private char[] keys5 = {'5'};
    private char[] keys6 = {'6'};
    private char[] keys7 = {'7'};
    private char[] keys8 = {'8'};
    private char[] keys9 = {'9'};
    private int charIndex = 0;
    private int pressCount = 0;
    private int focusColor = 0xFFFFFF;
    private int normalColor = 0xCCCCCC;
    private int textColor = 0x000000;
    private boolean focused;
    /**
     * With a timeout of 0, the elapsed-time test in cycleKey holds whenever the clock has not gone
     * backwards, so each press starts a new digit rather than replacing the last one.
     */
    private long multiTapTimeout = 0;
    private String clearLabel = "clear";
    private long lastPressTime;
    private int lastKey;

    public NumericTextBox() {
        this(0, 0, 0);
    }

    /**
     * Ignores its arguments; the medium system font is set here so that getPreferredHeight works
     * before setBounds or setFont is called.
     */
    private NumericTextBox(int ax, int ay, int aw) {
        x = 0;
        y = 0;
        width = 0;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    }

    /**
     * Unlike the parent's setBounds, this one leaves the font unchanged.
     */
    public final void setBounds(int ax, int ay, int aw) {
        x = ax;
        y = ay;
        width = aw;
    }

    public final void setFocused(boolean focus) {
        focused = focus;
    }

    public final boolean getFocused() {
        return focused;
    }

    public final void setFont(Font fieldFont) {
        font = fieldFont;
    }

    public final String getText() {
        return text.toString();
    }

    public final void draw(Graphics g) {
        int saveColor = g.getColor();
        Font saveFont = g.getFont();
        // If setFont was given null, the current graphics font is adopted and kept from then on.
        if (font == null) {
            font = g.getFont();
        }
        g.setFont(font);
        if (getFocused()) {
            g.setColor(focusColor);
        } else {
            g.setColor(normalColor);
        }
        // The box is the font height plus 4 pixels tall, matching getPreferredHeight, and the text
        // sits 2 pixels inside it, which is why the clip width is the box width less 4.
        g.fillRoundRect(x, y, width, g.getFont().getHeight() + 4, 10, 10);
        g.setColor(0x000000);
        g.drawRoundRect(x, y, width, g.getFont().getHeight() + 4, 10, 10);
        g.drawString(clipText(width - 4, g.getFont()), x + 2, y + 2, 0);
        // The clear label appears only while the field has focus and holds text: a box at the
        // bottom-right screen corner, as wide as the label plus 10 pixels, with the label drawn 5
        // pixels in.
        if (text != null) {
            if (text.length() > 0) {
                if (getFocused()) {
                    if (getFocused()) {
                        g.setColor(focusColor);
                    } else {
                        g.setColor(normalColor);
                    }
                    int clrWidth = g.getFont().stringWidth(clearLabel) + 10;
                    g.fillRect(AppState.screenWidth - clrWidth, AppState.screenHeight - (g.getFont().getHeight() + 4), clrWidth, g.getFont()
                            .getHeight() + 4);
                    g.setColor(0x0);
                    g.drawRect(AppState.screenWidth - clrWidth, AppState.screenHeight - (g.getFont().getHeight() + 4), clrWidth, g.getFont
                            ().getHeight() + 4);
                    g.setColor(0x00);
                    g.drawString(clearLabel, AppState.screenWidth - clrWidth + 5, AppState.screenHeight - (g.getFont().getHeight() + 2),
                            0);
                }
            }
        }
        // Restores the caller's colour and font, so drawing this widget does not affect whatever
        // is drawn next.
        g.setColor(saveColor);
        g.setFont(saveFont);
    }

    /**
     * Keeps the end of the text. Characters are added from the last one backwards until the width
     * is exceeded, the overflowing one is dropped, and the result is reversed back. With text
     * 12345 and room for three digits it builds 5, 54, 543, 5432, drops the 2 and returns 345.
     * Empty text gives an empty string.
     */
    protected final String clipText(int visibleWidth, Font font2) {
        StringBuffer stToDraw = new StringBuffer(text.toString());
        stToDraw.reverse();
        int charCount = stToDraw.length();
        StringBuffer outStr = new StringBuffer();
        for (int i = 0; i < charCount; i++) {
            char c = stToDraw.charAt(i);
            outStr.append(c);
            boolean tooWide = font2.stringWidth(outStr.toString()) > visibleWidth;
            if (tooWide) {
                // outStr holds i + 1 characters at this point, so index i is the character just
                // added.
                outStr.deleteCharAt(i);
                break;
            }
        }
        return outStr.reverse().toString();
    }

    /**
     * Keys other than -7 and the ten number keys are ignored.
     */
    public final void handleKey(int key) {
        switch (key) {
            // On empty text this does nothing.
            case -7: // soft key deletes the last character
                if (text.length() > 0) {
                    text.deleteCharAt(text.length() - 1);
                }
                break;
            case Canvas.KEY_NUM0:
                cycleKey(keys0, key);
                break;
            case Canvas.KEY_NUM1:
                cycleKey(keys1, key);
                break;
            case Canvas.KEY_NUM2:
                cycleKey(keys2, key);
                break;
            case Canvas.KEY_NUM3:
                cycleKey(keys3, key);
                break;
            case Canvas.KEY_NUM4:
                cycleKey(keys4, key);
                break;
            case Canvas.KEY_NUM5:
                cycleKey(keys5, key);
                break;
            case Canvas.KEY_NUM6:
                cycleKey(keys6, key);
                break;
            case Canvas.KEY_NUM7:
                cycleKey(keys7, key);
                break;
            case Canvas.KEY_NUM8:
                cycleKey(keys8, key);
                break;
            case Canvas.KEY_NUM9:
                cycleKey(keys9, key);
                break;
        }
    }

    private void cycleKey(char[] charsArray, int keyCode) {
        if (lastKey != keyCode || (System.currentTimeMillis() - lastPressTime) >= multiTapTimeout) {
            text.append(charsArray[0]);
            charIndex = 1;
        } else {
            text.deleteCharAt(text.length() - 1);
            text.append(charsArray[charIndex]);
            if (charIndex < charsArray.length - 1) {
                charIndex++;
            } else {
                charIndex = 0;
            }
        }
        // Records the key and time for the next press's comparison.
        lastKey = keyCode;
        lastPressTime = System.currentTimeMillis();
    }

    public final int getPreferredHeight() {
        return font.getHeight() + 4;
    }
}
