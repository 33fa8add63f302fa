/*
 * Shows a scrollable list of delivery quotes from a Vector of DeliveryMethod objects, with a logo
 * header at the top and a MENU / CALCULATOR soft-key bar at the bottom. paint lays out each quote
 * downward from scrollOffset (a name band, wrapped if wider than the screen, then the carrier
 * image, postage and delivery time) and adds their heights into contentHeight. Key presses only
 * set keyHeld and lastKey; the ScrollThread started by the constructor is handed this canvas, and
 * the static accessors expose those fields and the offset. Both soft keys clear the running flag
 * that isRunning reports.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ResultCanvas extends Canvas
{
    private boolean running = true;
    private boolean keyHeld = false;
    private int lastKey;
    /**
     * The y of the first quote; lowering it moves the list up under the header.
     */
    private int scrollOffset = 0;
    private CalculatorScreen parent;
    private Image logoImage;
    /**
     * Recomputed on every paint, including the soft-key bar height.
     */
    int contentHeight = 0;
    private Vector items;
    private int drawY = 0;
    /**
     * One wrapper reused for every item via reset, instead of a new one per name on each paint.
     */
    private TextWrapper lineWrapper = new TextWrapper(null, null, 0);
    private Vector lines = new Vector();

    public ResultCanvas(CalculatorScreen parent, Vector items)
    {
        try
        {
            this.items = items;
            this.parent = parent;
            setFullScreenMode(true);
            logoImage = Image.createImage("/logo_result.png");
            updateScrollLimit();
            (new ScrollThread(this)).start();
        }

        catch(IOException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Puts the list just under the logo; a screen size change in paint therefore also scrolls back
     * to the top.
     */
    private void updateScrollLimit()
    {
        scrollOffset = logoImage.getHeight() + 4;
    }

    protected final void paint(Graphics g)
    {
        if(getHeight() != AppState.screenHeight || getWidth() != AppState.screenWidth)
        {
            AppState.screenHeight = getHeight();
            AppState.screenWidth = getWidth();
            updateScrollLimit();
        }
        g.setColor(16777215);
        g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
        // Cleared here because each paint adds every block's height again.
        contentHeight = 0;
        
        drawY = scrollOffset;

        g.setFont(AppState.smallBoldFont);

        for(int i = 0; i < items.size(); i++)
        {
            DeliveryMethod dm = (DeliveryMethod)items.elementAt(i);
            
            g.setFont(AppState.smallFont);
            g.setColor(0);
            lineWrapper.reset(g.getFont(), dm.getName(), AppState.screenWidth - 10);
            lines.removeAllElements();
            // The Vector returned by wrapText replaces lines.
            lines = AppState.wrapText(lineWrapper, null);
            // A wrapped name gets a band of (font height + 4) × lines, e.g. a 14 px font and 3
            // lines give 54 px; a single line draws the untrimmed name as it is.
            if(lines.size() > 1)
            {
                g.fillRect(0, drawY, AppState.screenWidth, (g.getFont().getHeight() + 4) * lines.size());
                g.setColor(16777215);
                for(int j = 0; j < lines.size(); j++)
                {
                    g.drawString((String)lines.elementAt(j), 4, drawY + 2, 0);
                    contentHeight += g.getFont().getHeight() + 4;
                    drawY += g.getFont().getHeight() + 4;
                }

            } else
            {
                g.fillRect(0, drawY, AppState.screenWidth, g.getFont().getHeight() + 4);
                g.setColor(16777215);
                g.drawString(dm.getName(), 4, drawY + 2, 0);
                contentHeight += g.getFont().getHeight() + 4;
                drawY += g.getFont().getHeight() + 4;
            }
            Image image;
            try
            {
                // Loaded on every paint; any failure, including an id with no mapped path, gives a
                // blank 10×10 image, so the layout still advances by 12 px.
                image = Image.createImage(dm.getImagePath());
            }
            catch(Exception ex)
            {
               System.out.println("Excep: " + dm.getName());
               image = Image.createImage(10, 10);
            }
            if(image != null)
            {
                g.drawImage(image, 4, drawY, 0);
                contentHeight += image.getHeight() + 2;
                drawY += image.getHeight() + 2;
            }
            g.setColor(0);
            g.drawString("$" + dm.getPostage(), 4, drawY + 2, 0);
            contentHeight += g.getFont().getHeight() + 4;
            drawY += g.getFont().getHeight() + 4;

            // Concatenation turns an unset delivery time into the text "null" rather than
            // throwing.
            g.drawString("" + dm.getDeliveryTime(), 4, drawY + 2, 0);
            contentHeight += g.getFont().getHeight() + 4;
            drawY += g.getFont().getHeight() + 4;
        }
        g.setFont(AppState.smallBoldFont);

        // The bar is the font height plus 6, e.g. 20 px for a 14 px font.
        int controlsPanelH = g.getFont().getHeight() + 6;
        contentHeight += controlsPanelH;
        g.setColor(6724044);
        g.fillRect(0, AppState.screenHeight - controlsPanelH, AppState.screenWidth, AppState.screenHeight - controlsPanelH);
        g.setColor(16777215);
        g.drawRect(2, (AppState.screenHeight - controlsPanelH) + 2, 6 + g.getFont().stringWidth("MENU"), controlsPanelH - 4);
        g.drawString("MENU", 4, (AppState.screenHeight - controlsPanelH) + 4, 0);
        // The right box is aligned 2 px from the right edge, mirroring MENU on the left.
        g.drawRect((AppState.screenWidth - 2) - (6 + g.getFont().stringWidth("CALCULATOR")), (AppState.screenHeight - controlsPanelH) + 2, 6 + g.getFont().stringWidth("CALCULATOR"), controlsPanelH - 4);
        g.drawString("CALCULATOR", AppState.screenWidth - (6 + g.getFont().stringWidth("CALCULATOR")), (AppState.screenHeight - controlsPanelH) + 4, 0);

        // The header is drawn after the list, so quotes scrolled above the top are covered by it.
        g.setColor(6724044);
        g.fillRect(0, 0, AppState.screenWidth, logoImage.getHeight());
        g.drawImage(logoImage, 0, 0, 0);
        g.setColor(0xffffff);
        g.setFont(AppState.boldFont);

        g.drawString("Quotes result", (AppState.screenWidth / 2) - (g.getFont().stringWidth("Quotes result") / 2), (logoImage.getHeight() / 2) - (g.getFont().getHeight() / 2), 0);
        g.setColor(0);
        g.drawLine(0, logoImage.getHeight(), AppState.screenWidth, logoImage.getHeight());
    }

    protected final void keyPressed(int key)
    {
        switch(key)
        {
            // Returns to the calculator screen that opened this canvas.
            case -7: {
                // Clears both flags before leaving, so scrolling stops with this screen.
                keyHeld = false;
                running = false;
                parent.repaint();
                AppState.display.setCurrent(parent);
                return;
            }
            case -6:
            {
                keyHeld = false;
                running = false;
                // Rebuilds the menu strip first, since the screen size may have changed while it
                // was hidden.
                parent.menu.buildStrip();
                parent.menu.repaint();
                AppState.display.setCurrent(parent.menu);
                return;
            }  
            // Only these two keys start scrolling; other keys are ignored.
            case -1:
            case -2:
                lastKey = key;
                keyHeld = true;
                break;
        }
    }

    protected final void keyReleased(int key)
    {
        // Any key release stops scrolling, whichever key was held.
        keyHeld = false;
    }

    static boolean isRunning(ResultCanvas resultscreen)
    {
        return resultscreen.running;
    }

    static boolean isKeyHeld(ResultCanvas resultscreen)
    {
        return resultscreen.keyHeld;
    }

    static int getLastKey(ResultCanvas resultscreen)
    {
        return resultscreen.lastKey;
    }

    /**
     * Returns the new offset; no bound is applied here.
     */
    static int scrollUp(ResultCanvas resultscreen, int scroll_step)
    {
        return resultscreen.scrollOffset -= scroll_step;
    }

    static int scrollDown(ResultCanvas resultscreen, int scroll_step)
    {
        return resultscreen.scrollOffset += scroll_step;
    }

    static int getScrollOffset(ResultCanvas resultscreen)
    {
        return resultscreen.scrollOffset;
    }

    static Image getLogoImage(ResultCanvas resultscreen)
    {
        return resultscreen.logoImage;
    }

    static int setScrollOffset(ResultCanvas resultScreen, int offset)
    {
        return resultScreen.scrollOffset = offset;
    }
}
