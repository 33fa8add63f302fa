package unnamed;

import com.alleren.mobile.Application;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;

/**
 * Shared static state. display and midlet are set in Application.startApp before any screen shows.
 * The screen size starts at 0 until a canvas paint records it.
 */
public final class AppState
{
    public static int screenWidth;
    public static int screenHeight;
    public static Display display;
    public static Application midlet;
    public static final Font boldFont;
    public static final Font smallFont;
    public static final Font smallBoldFont;
    public static Vector prohibitionLines;

    static
    {
        Font.getFont(0, 0, 0);
        // Arguments are face, style, size: 0 is system face, plain style and medium size; 1 is
        // bold and 8 is small.
        boldFont = Font.getFont(0, 1, 0);
        smallFont = Font.getFont(0, 0, 8);
        smallBoldFont = Font.getFont(0, 1, 8);
    }

    /**
     * Drains the wrapper into trimmed lines. A non-null splash gets started set only after every
     * line is ready.
     */
    public static Vector wrapText(TextWrapper wrapper, SplashCanvas splash)
    {
        Vector v = new Vector();
        while(wrapper.hasMoreElements())
        {
            v.addElement(((String)wrapper.nextElement()).trim());
        }
        if(splash != null)
        {
            splash.started = true;
        }
        return v;
    }
}
