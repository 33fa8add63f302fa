/*
 * Holds static state shared across the screens: the screen size that canvases record when they
 * paint, the Display and MIDlet set at startup, three system fonts, and the wrapped prohibition
 * text. wrapText turns a TextWrapper into a Vector of lines.
 */
package unnamed;

import com.alleren.mobile.Application;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;

public final class AppState
{
    public static int screenWidth;
    public static int screenHeight;
    public static Display display;
    public static Application midlet;
    public static final Font boldFont;
    public static final Font smallFont;
    public static final Font smallBoldFont;
    /**
     * Null until ProhibitionsLoader assigns the result of wrapText.
     */
    public static Vector prohibitionLines;

    static
    {
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        smallBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    /**
     * Drains the wrapper into trimmed lines. A non-null splash gets prohibitionsReady set only after
     * every line is ready.
     */
    public static Vector wrapText(TextWrapper wrapper, SplashCanvas splash)
    {
        Vector v = new Vector();
        while(wrapper.hasMoreElements())
        {
            // Each element from the wrapper is cast to String.
            v.addElement(((String)wrapper.nextElement()).trim());
        }
        // ResultCanvas passes null, so wrapping its quote names leaves the splash flag alone.
        if(splash != null)
        {
            splash.prohibitionsReady = true;
        }
        return v;
    }
}
