package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text field with multi-tap entry. A press of a number key appends that key's first character. A
 * second press of the same key within multiTapTimeout milliseconds replaces that character with
 * the next one in the key's list.
 */
public class MultiTapTextBox implements Widget {

  private Font font;

  /**
   * Position and dimension of this widget
   */
  private int x = 0, y = 0, width = 0;

  /**
   * Text to store and display
   */
  private StringBuffer text = new StringBuffer();

  /**
   * To cycle through the list.
   */
  private char keys0[] = {' ', '0'};
  private char keys1[] = {'1', ',', '.'};
  /**
   * Array order is the cycle order. A fresh press appends element 0, and each quick repeat moves
   * one step and wraps at the end. For keys2 the sequence is A, B, C, 2, A, B.
   */
  private char keys2[] = {'A', 'B', 'C', '2'};
  private char keys3[] = {'D', 'E', 'F', '3'};
  private char keys4[] = {'G', 'H', 'I', '4'};
  private char keys5[] = {'J', 'K', 'L', '5'};
  private char keys6[] = {'M', 'N', 'O', '6'};
  private char keys7[] = {'P', 'Q', 'R', 'S', '7'};
  private char keys8[] = {'T', 'U', 'V', '8'};
  private char keys9[] = {'W', 'X', 'Y', 'Z', '9'};

  private int charIndex = 0;
  private int pressCount = 0;
  /**
   * value of color for field when focused
   */
  private int focusColor = 0xFFFFFF;
  private int normalColor = 0xCCCCCC;
  private int textColor = 0x000000;

  /**
   * if this widget is focused.
   */
  private boolean focused;


  /**
   * max wait time for detecting multitaps.
   */
  private long multiTapTimeout = 500;


  /**
   * clearlabel
   */
  private String clearLabel = "clear";

  /**
   * last press time to
   * detect multitaps
   */
  private long lastPressTime;

  /**
   * last sent key to
   * detect multitaps
   */
  private int lastKey;

  /**
   * Empty constructor
   */
  public MultiTapTextBox() {
    // Position and width stay 0 and font stays null until setBounds or setFont is called.
    this(0, 0, 0);
  }

  /**
   * Constructor that places the widget at the origin with no width
   */
  private MultiTapTextBox(int ax, int ay, int aw) {
    x = 0;
    y = 0;
    width = 0;
  }

  /**
   * Set the bounds of this widget
   */
  public void setBounds(int ax, int ay, int aw) {
    x = ax;
    y = ay;
    width = aw;
    // setBounds always resets the font to the system default, so a custom font must be set with
    // setFont after setBounds.
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            Font.SIZE_MEDIUM);
  }

  /**
   * Set the focused flagOn
   */
  public void setFocused(boolean focus) {
    focused = focus;
  }

  /**
   * Check whether focused flag is on or not
   */
  public boolean getFocused() {
    return focused;
  }

  /**
   * Set the font for this field
   */
  public void setFont(Font fieldFont) {
    this.font = fieldFont;
  }

  /**
   * Get the entered text.
   */
  public String getText() {
    return text.toString();
  }

  /**
   * Draw this field
   */
  public void draw(Graphics g) {
    int saveColor = g.getColor();
    Font saveFont = g.getFont();
    // A null font adopts the Graphics font, and that font is kept for later draws and for
    // getPreferredHeight.
    if (font == null) {
      font = g.getFont();
    }
    g.setFont(font);
    //Draw the field.
    if (getFocused()) {
      g.setColor(focusColor);
    } else {
      g.setColor(normalColor);
    }
    // Box height is font height + 4, giving 2 px around text drawn at y + 2. A 16 px font gives a
    // 20 px box.
    g.fillRoundRect(x, y, width, g.getFont().getHeight() + 4, 10, 10);
    g.setColor(0x000000);
    g.drawRoundRect(x, y, width, g.getFont().getHeight() + 4, 10, 10);
    // Text is clipped to width - 4 so it stays inside the 2 px padding on each side.
    g.drawString(
            clipText(width - 4, g.getFont()), x + 2, y + 2, 0);

    if (text != null) {
      if ((text.length() > 0)) {
        if (getFocused()) {
          if (getFocused()) {
            g.setColor(focusColor);
          } else {
            g.setColor(normalColor);
          }
          // The clear strip is pinned to the bottom-right of the screen, not to the widget bounds.
          // It is shown only while focused with non-empty text. Its width is label width + 10, so
          // a 40 px label gives a 50 px strip with 5 px either side.
          int clrWidth = g.getFont().stringWidth(clearLabel) + 10;
          g.fillRect(AppState.screenWidth - clrWidth, AppState.screenHeight -
                  (g.getFont().getHeight() + 4), clrWidth,
                  g.getFont().getHeight() + 4);
          g.setColor(0x0);
          g.drawRect(AppState.screenWidth - clrWidth, AppState.screenHeight -
                  (g.getFont().getHeight() + 4), clrWidth,
                  g.getFont().getHeight() + 4);
          g.setColor(0x00);
          g.drawString(clearLabel, AppState.screenWidth - clrWidth + 5,
                  AppState.screenHeight - (g.getFont().getHeight() + 2),
                  0);
        }
      }
    }
    // Restores the caller's colour and font so later drawing is unaffected.
    g.setColor(saveColor);
    g.setFont(saveFont);
  }

  /**
   * Render the text contained in the text field.
   * If necessary, clip the text to fit on the field.
   */
  protected String clipText(int visibleWidth, Font font) {

    // Works from the end of the text so the most recently typed characters stay visible.
    // Characters are added from the end until the width exceeds visibleWidth, then the overflowing
    // one is dropped. If only three characters fit, "HELLO" draws as "LLO".
    StringBuffer stToDraw = new StringBuffer(text.toString());
    stToDraw.reverse();
    int charCount = stToDraw.length();
    StringBuffer outStr = new StringBuffer();
    for (int i = 0; i < charCount; i++) {
      char c = stToDraw.charAt(i);
      outStr.append(c);
      if (visibleWidth < font.stringWidth(outStr.toString())) {
        outStr.deleteCharAt(i);
        break;
      }
    }
    outStr.reverse();
    return outStr.toString();
  }

  /**
   * Code -7 removes the last character and does nothing on empty text; the next number key starts
   * a new character. Keys not listed are ignored.
   */
  public void handleKey(int key) {
    switch (key) {
      case -7: //soft key deletes the last character.
      {
        if (text.length() > 0) {
          text.deleteCharAt(text.length() - 1);
        }
        lastKey = 0;
        break;
      }
      case Canvas.KEY_NUM0: {
        cycleKey(keys0, key);
        break;
      }
      case Canvas.KEY_NUM1: {
        cycleKey(keys1, key);
        break;
      }
      case Canvas.KEY_NUM2: {
        cycleKey(keys2, key);
        break;
      }
      case Canvas.KEY_NUM3: {
        cycleKey(keys3, key);
        break;
      }
      case Canvas.KEY_NUM4: {
        cycleKey(keys4, key);
        break;
      }
      case Canvas.KEY_NUM5: {
        cycleKey(keys5, key);
        break;
      }
      case Canvas.KEY_NUM6: {
        cycleKey(keys6, key);
        break;
      }
      case Canvas.KEY_NUM7: {
        cycleKey(keys7, key);
        break;
      }
      case Canvas.KEY_NUM8: {
        cycleKey(keys8, key);
        break;
      }
      case Canvas.KEY_NUM9: {
        cycleKey(keys9, key);
        break;
      }

    }//End of switch;
  }

  /**
   * A fresh press is a different key or at least multiTapTimeout ms since the last press. lastKey
   * starts at 0, which matches no KEY_NUM code, so the first press always appends.
   */
  private void cycleKey(char[] charsArray, int keyCode) {
    //timeout exceeded
    if (lastKey != keyCode || (System.currentTimeMillis() - lastPressTime) >=
            multiTapTimeout) {
      text.append(charsArray[0]);
      charIndex = 1;
    } else {
      // Replaces the character this key appended on its previous press.
      text.deleteCharAt(text.length() - 1);
      text.append(charsArray[charIndex]);
      if (charIndex < (charsArray.length) - 1) {
        charIndex++;
      } else {
        charIndex = 0;
      }
    }
    lastKey = keyCode;
    // The timeout is measured from the end of the previous press.
    lastPressTime = System.currentTimeMillis();
  }

  /**
   * Matches the drawn box height. Needs font set first, by setBounds, setFont or a prior draw.
   */
  public int getPreferredHeight() {
    return font.getHeight() + 4;
  }
}
