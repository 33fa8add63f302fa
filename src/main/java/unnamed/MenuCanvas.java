/*
 * Draws the main menu as a horizontal strip of four icons on an off-screen image, with the label
 * of the centred icon shown at the top while idle. The order array gives the item in each of five
 * slots; slot 2 is the centred, selected one, and slots 0 and 4 show the same item so a neighbour
 * stays visible while sliding. Key -4 or -3 sets state to SCROLLING, and the timer task started in
 * showNotify then calls advanceScroll every 20 ms until the strip has slid one slot, order is
 * rotated and state returns to 0. Key -5 opens the screen for the centred item.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas
{
    private Image iconCalculator;
    private Image iconSettings;
    private Image iconInfo;
    private Image iconExit;
    /**
     * Indexed by item id: 0 calculator, 1 settings, 2 info, 3 exit; labels uses the same ids.
     */
    private Image icons[];
    /**
     * The slot of the centred icon never changes here; the order array rotates instead.
     */
    private int selectedIndex = 2;
    /**
     * Item id per slot; the initial {2,3,0,1,2} puts item 0 in the centre.
     */
    private int order[];
    private String labels[];
    /**
     * The slot pitch is the icon width plus a third of it, e.g. a 48 px icon gives a gap of 16 and
     * a spacing of 64.
     */
    private int itemGap;
    private int itemSpacing;
    /**
     * The current x of slot 0 during a slide; stripEndX keeps the rest x, and buildStrip resets
     * both to it.
     */
    private int stripStartX = 0;
    private int stripEndX = 0;
    int stripY = 0;
    int stripHeight = 0;
    private int stripOffset = 0;
    /**
     * The value of state while a slide runs; state 0 is idle, and keys are ignored while state
     * equals SCROLLING.
     */
    int SCROLLING = 1;
    int state = 0;
    private Image stripImage;
    private TimerTask repaintTask;
    private Timer repaintTimer;
    private int scrollDirection = 0;
    private int scrollSpeed = 3;
    /**
     * Set by advanceScroll and cleared by RepaintTask after a full repaint.
     */
    boolean needsRepaint = false;

    public MenuCanvas()
    {
        try
        {
            setFullScreenMode(true);
            iconCalculator = Image.createImage("/icon_calc.png");
            iconSettings = Image.createImage("/icon_settings.png");
            iconInfo = Image.createImage("/icon_info.png");
            iconExit = Image.createImage("/icon_exit.png");
            icons = (new Image[] {
                iconCalculator, iconSettings, iconInfo, iconExit
            });
            labels = (new String[] {
                "calculator", "settings", "info", "exit"
            });
            order = (new int[] {
                2, 3, 0, 1, 2 
            });
            // Every position uses the calculator icon's size, so all icons are laid out as if
            // equal in size.
            itemGap = iconCalculator.getWidth() / 3;
            itemSpacing = itemGap + iconCalculator.getWidth();
            buildStrip();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    public final void buildStrip()
    {
        // E.g. width 240, icon 48, spacing 64: 120 - 24 - 128 = -32, so slot 2 lands at x 96 to
        // 144, centred.
        stripStartX = AppState.screenWidth / 2 - iconCalculator.getWidth() / 2 - 2 * itemSpacing;
        stripY = AppState.screenHeight / 2 - iconCalculator.getHeight() / 2;
        stripHeight = iconCalculator.getHeight();
        stripEndX = AppState.screenWidth / 2 - iconCalculator.getWidth() / 2 - 2 * itemSpacing;
        // A new image on each call, so a size change gets a strip of matching width.
        stripImage = Image.createImage(AppState.screenWidth, stripHeight);
        Graphics g = stripImage.getGraphics();
        g.setColor(6724044);
        g.fillRect(0, 0, stripImage.getWidth(), stripImage.getHeight());
        for(int i = 0; i < order.length; i++)
        {
            g.drawImage(icons[order[i]], stripStartX + i * itemSpacing, 0, 0);
        }

    }

    protected final void paint(Graphics g)
    {
        // A size change rebuilds the strip, which also resets any slide offset.
        if(getHeight() != AppState.screenHeight || getWidth() != AppState.screenWidth)
        {
            AppState.screenHeight = getHeight();
            AppState.screenWidth = getWidth();
            buildStrip();
        }
        g.setColor(16777215);
        g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
        g.setColor(6724044);
        g.fillRect(0, AppState.screenHeight / 2 - stripHeight / 2 - 5, AppState.screenWidth, stripHeight + 10);
        g.drawImage(stripImage, 0, AppState.screenHeight / 2 - stripImage.getHeight() / 2, 0);
        if(state == 0)
        {
            g.setFont(AppState.boldFont);
            g.setColor(6724044);
            // The box starts at y -5, so only its lower rounded corners show.
            g.fillRoundRect(AppState.screenWidth / 2 - g.getFont().stringWidth(labels[order[selectedIndex]]) / 2 - 5, -5, g.getFont().stringWidth(labels[order[selectedIndex]]) + 10, g.getFont().getHeight() + 10, 10, 10);
            g.setColor(16777215);
            g.drawString(labels[order[selectedIndex]], AppState.screenWidth / 2 - g.getFont().stringWidth(labels[order[selectedIndex]]) / 2, 2, 0);
        }
    }

    protected final void keyPressed(int key)
    {
        // Keys are dropped mid-slide, so order cannot change while advanceScroll rotates it.
        if(state == SCROLLING)
        {
            return;
        }
        switch(key)
        {
        // Acts on the item id in the centre slot; settings (1) does nothing.
        case -5:
            if(order[selectedIndex] == 0)
            {
                AppState.display.setCurrent(new CalculatorScreen(this));
            } else
            if(order[selectedIndex] == 1)
            {
                // settings: nothing to show
            } else
            if(order[selectedIndex] == 2)
            {
                AppState.display.setCurrent(new InfoCanvas(this));
            } else
            if(order[selectedIndex] == 3)
            {
                AppState.midlet.notifyDestroyed();
            }
            return;

        case -4:
            scrollDirection = -4;
            state = SCROLLING;
            return;

        case -3:
            scrollDirection = -3;
            state = SCROLLING;
            return;
        }
        scrollDirection = 0;
    }

    protected final void showNotify()
    {
        // The null check keeps it to one timer per canvas, however often the menu is shown again.
        if(repaintTimer == null)
        {
            repaintTask = new RepaintTask(this);
            repaintTimer = new Timer();
            repaintTimer.schedule(repaintTask, 0L, 20L);
        }
    }

    /**
     * Called from RepaintTask on the timer thread, one step per tick.
     */
    static void advanceScroll(MenuCanvas menucanvas)
    {
        if(menucanvas.state == menucanvas.SCROLLING)
        {
            if(menucanvas.scrollDirection == -4)
            {
                // With spacing 64 and speed 3, the strip steps 22 times to 66 px left of rest, and
                // the next tick finishes the slide.
                if(menucanvas.stripStartX > menucanvas.stripEndX - menucanvas.itemSpacing)
                {
                    menucanvas.stripStartX -= menucanvas.scrollSpeed;
                } else
                {
                    // Makes the next idle tick do a full repaint, so the new label appears.
                    menucanvas.needsRepaint = true;
                    menucanvas.buildStrip();
                    int oldOrder[] = menucanvas.order;
                    menucanvas.order = new int[menucanvas.order.length];
                    // Key -4 selects the next id cyclically (old centre 0 gives {3,0,1,2,3},
                    // centre 1); each table puts the new id in slot 2 with its neighbours around
                    // it.
                    switch(oldOrder[menucanvas.selectedIndex])
                    {
                    case 0:
                        menucanvas.order[0] = 3;
                        menucanvas.order[1] = 0;
                        menucanvas.order[2] = 1;
                        menucanvas.order[3] = 2;
                        menucanvas.order[4] = 3;
                        break;

                    case 1:
                        menucanvas.order[0] = 0;
                        menucanvas.order[1] = 1;
                        menucanvas.order[2] = 2;
                        menucanvas.order[3] = 3;
                        menucanvas.order[4] = 0;
                        break;

                    case 2:
                        menucanvas.order[0] = 1;
                        menucanvas.order[1] = 2;
                        menucanvas.order[2] = 3;
                        menucanvas.order[3] = 0;
                        menucanvas.order[4] = 1;
                        break;

                    case 3:
                        menucanvas.order[0] = 2;
                        menucanvas.order[1] = 3;
                        menucanvas.order[2] = 0;
                        menucanvas.order[3] = 1;
                        menucanvas.order[4] = 2;
                        break;
                    }
                    // Idle once the new order is filled, so no key or paint reads it half done.
                    menucanvas.state = 0;
                }
            } else
            if(menucanvas.scrollDirection == -3)
            {
                if(menucanvas.stripStartX < menucanvas.stripEndX + menucanvas.itemSpacing)
                {
                    menucanvas.stripStartX += menucanvas.scrollSpeed;
                } else
                {
                    menucanvas.needsRepaint = true;
                    menucanvas.buildStrip();
                    int oldOrder[] = menucanvas.order;
                    menucanvas.order = new int[menucanvas.order.length];
                    // Key -3 selects the previous id cyclically: old centre 0 gives {1,2,3,0,1},
                    // centre 3.
                    switch(oldOrder[menucanvas.selectedIndex])
                    {
                    case 0:
                        menucanvas.order[0] = 1;
                        menucanvas.order[1] = 2;
                        menucanvas.order[2] = 3;
                        menucanvas.order[3] = 0;
                        menucanvas.order[4] = 1;
                        break;

                    case 1:
                        menucanvas.order[0] = 2;
                        menucanvas.order[1] = 3;
                        menucanvas.order[2] = 0;
                        menucanvas.order[3] = 1;
                        menucanvas.order[4] = 2;
                        break;

                    case 2:
                        menucanvas.order[0] = 3;
                        menucanvas.order[1] = 0;
                        menucanvas.order[2] = 1;
                        menucanvas.order[3] = 2;
                        menucanvas.order[4] = 3;
                        break;

                    case 3:
                        menucanvas.order[0] = 0;
                        menucanvas.order[1] = 1;
                        menucanvas.order[2] = 2;
                        menucanvas.order[3] = 3;
                        menucanvas.order[4] = 0;
                        break;
                    }
                    menucanvas.state = 0;
                }
            }
            // Redraws on every tick; on the finishing tick this replaces the strip buildStrip just
            // drew from the old order.
            Graphics g = menucanvas.stripImage.getGraphics();
            g.setColor(6724044);
            g.fillRect(0, 0, menucanvas.stripImage.getWidth(), menucanvas.stripImage.getHeight());
            for(int i = 0; i < menucanvas.order.length; i++)
            {
                g.drawImage(menucanvas.icons[menucanvas.order[i]], menucanvas.stripStartX + i * menucanvas.itemSpacing, 0, 0);
            }
            
        } else
        {
            // A call while idle only asks for a full repaint.
            menucanvas.needsRepaint = true;
        }
    }
}
