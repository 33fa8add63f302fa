package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Define the interface for a widget that can be
 * placed into a form or a screen.
 */
public interface Widget
{
    /**
     * Set the bounds for this widget
     */
    public void setBounds( int x, int y, int width );

    /**
     * Draw the widget, clip it if necessary
     */
    public void draw( Graphics g );

    /**
     * Set the focus on this widget/field
     */
    public void setFocused(boolean fFocus);

    /**
     * Set the font for this widget
     */
    public void setFont( Font f );
}
