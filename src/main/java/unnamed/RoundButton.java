/*
 * Draws a rounded, two-state button whose label is centred horizontally. The selected state uses a
 * white fill with a black border, and the unselected state uses a grey fill with a grey border.
 * setBounds supplies position and width before draw, and setFocused switches between the two
 * looks.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Two-state button whose height follows its font: font height plus 4, leaving 2 px above and below
 * the label, the same value getPreferredHeight reports.
 */
public final class RoundButton
implements Widget
{
    /**
     * Taken from the shared AppState.smallFont when the button is built; both draw and
     * getPreferredHeight measure with it.
     */
    private Font font;
    private int x;
    private int y;
    private int width;
    private String label;
    private boolean selected;

    public RoundButton() {
        this("default");
    }

    public RoundButton(String label) {
        this.font = AppState.smallFont;
        this.label = label;
    }

    public final void draw(Graphics graphics) {
        // Font and colour are saved here and restored at the end, so drawing leaves the caller's
        // Graphics state unchanged.
        Font oldFont = graphics.getFont();
        int oldColor = graphics.getColor();
        graphics.setFont(this.font);
        if (this.selected) {
            graphics.setColor(0xFFFFFF);
            graphics.fillRoundRect(this.x, this.y, this.width, graphics.getFont().getHeight() + 4, 7, 7);
            graphics.setColor(0);
            graphics.drawRoundRect(this.x, this.y, this.width, graphics.getFont().getHeight() + 4, 7, 7);
            // Centring is x + width/2 - textWidth/2; for example, width 60 and a 20 px label start
            // the text at x + 20. Anchor 0 is treated by MIDP as TOP|LEFT.
            graphics.drawString(this.label, this.x + (this.width / 2 - graphics.getFont().stringWidth(this.label) / 2), this.y + 2, 0);
        } else {
            graphics.setColor(0xCCCCCC);
            graphics.fillRoundRect(this.x, this.y, this.width, graphics.getFont().getHeight() + 4, 7, 7);
            graphics.setColor(0x999999);
            graphics.drawRoundRect(this.x, this.y, this.width, graphics.getFont().getHeight() + 4, 7, 7);
            graphics.drawString(this.label, this.x + (this.width / 2 - graphics.getFont().stringWidth(this.label) / 2), this.y + 2, 0);
        }
        graphics.setColor(oldColor);
        graphics.setFont(oldFont);
    }

    public final int getPreferredHeight() {
        return this.font.getHeight() + 4;
    }

    /**
     * Only x, y and width are set; height always comes from the font.
     */
    public final void setBounds(int n, int n2, int n3) {
        this.x = n;
        this.y = n2;
        this.width = n3;
    }

    /**
     * Focus is the same flag that selects the white, black-bordered look.
     */
    public final void setFocused(boolean bl) {
        this.selected = bl;
    }

    public final void setFont(Font font) {
    }
}
