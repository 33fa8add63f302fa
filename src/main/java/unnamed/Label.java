package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Widget to display a label.
 */
public final class Label implements Widget 
{
    /**
     * Position, dimension of this label
     */
    private int x,y,offset;

    /**
     * Text to draw for this label
     */
    private String text;

    /**
     * Font to render the label text
     */
    private Font font;
    
    /**
     * Get an empty label with no bounds
     */
    public Label()
    {
        // Empty text at the origin.
        this( 0,0,"");
    }


    /**
     * Create a new label
     */
    public Label(String new_text)
    {
        this(0,0,new_text);
    }


    /**
     * Create a new label
     */
    public Label(int ax, int ay,String new_text)
    {
        x = ax;
        y = ay;
        offset = 0;
        text = new_text;
        // A default font lets getPreferredHeight work before setFont. After setFont(null), draw
        // uses the Graphics font.
        font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
    }

    /**
     * Set the font for this label.
     */
    public final void setFont(Font font)
    {
        this.font = font;
    }

    /**
     * Set the bounds for this label
     */
    public final void setBounds( int new_x, int new_y, int new_width )
    {
        // Width is ignored, and the label text is never clipped.
        x = new_x;
        y = new_y;
    }

    /**
     * Draw the text
     */
    public final void draw( Graphics g )
    {
        Font oldFont = g.getFont();
        int oldColor = g.getColor();
        if ( font != null )
            g.setFont( font );
        g.setColor( 0 );
        // An anchor of 0 is treated as TOP|LEFT, so x and y are the text's top-left corner.
        g.drawString( text, x, y, 0 );
        g.setFont( oldFont );
        g.setColor( oldColor );
    }

    public final void setFocused(boolean fFocus)
    {
        //do nothing.
    }

    public final int getPreferredHeight()
    {
        // Two pixels of padding below the text. Without a font, the default font's height.
        return ( font != null ? font : Font.getDefaultFont() ).getHeight() + 2;
    }
}
