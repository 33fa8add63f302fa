/*
 * Shows a full-screen, scrollable page of shipping prohibitions and restrictions under a fixed
 * header holding a logo and the title "information". The constructor loads the logo. buildLayout
 * then wraps the text into the shared AppState.prohibitionLines and sizes the layout from the
 * current screen. paint draws the lines at the current vertical offset, and it reruns buildLayout
 * whenever the screen size has changed. Up and down presses only record the key and a held flag,
 * while any other key clears the running flag and hands the display back to the calling
 * MenuCanvas. Static accessors expose the flags, logo and offset to other code in the package.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class InfoCanvas extends Canvas {

    /**
     * Cleared, and never set back, when any key other than up or down leaves the screen; other
     * code reads it through isRunning.
     */
    private boolean running = true;
    /**
     * True from an up or down press until any key release or until the screen is left; together
     * with lastKey it tells which direction is held.
     */
    private boolean keyDown = false;
    private int lastKey;
    /**
     * Top of the first text line minus 5, in pixels; it starts at the logo height plus 4 and can
     * go negative once the text is moved up past the header.
     */
    private int yoffset = 0;
    private MenuCanvas caller;
    private Image background;
    private Image bar;
    /**
     * Pixel height of all wrapped lines plus 5; with 40 lines of a 12-pixel font it is 40 * 12 + 5
     * = 485.
     */
    int formHeight = 0;

    public InfoCanvas(MenuCanvas myCaller) {
        try {
            caller = myCaller;
            setFullScreenMode(true);
            // The logo must load before buildLayout, which reads its height; if loading throws,
            // the IOException skips both the layout and the thread start.
            bar = Image.createImage("/logo_info.png");
            buildLayout();
            // The thread is started only after the layout exists, and it is given this canvas.
            new AnimationThread(this).start();
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    private void buildLayout() {
        yoffset = bar.getHeight() + 4;
        // Wraps to the screen width less 10, which leaves the 5-pixel left margin paint uses plus
        // room for the outlined strip at the right edge; the result replaces the shared line list
        // that paint and formHeight read.
        AppState.prohibitionLines = AppState.wrapText(new TextWrapper(AppState.smallBoldFont, "Prohibitions\n\nChain letter items" +
                ".Perishable infectious substances.Perishable noninfectious substances.Publications, drawings, photographs, re" +
                "cords, sheets of music, etc., contrary to the State public order.Radioactive materials.\nRestrictions \nThe maxi" +
                "mum value of a GXG shipment to CZECH REPUBLIC is $2,499 or a lesser amount if limited by content or value.Coins" +
                "; paper money; securities and other paper values of any kind; as well as savings-bank booklets; and unmanufactu" +
                "red gold, silver, and platinum may be imported only by authorization of the State Bank.Gift shipments must be se" +
                "nt by private individuals. Those sent by commercial firms are not admitted.Import permits are required for gift" +
                " shipments exceeding three per year for one addressee, or for any shipment exceeding 3,000 Czech Republic crown" +
                "s in value. Permits may be issued to addressees or withheld at the discretion of the customs authorities after " +
                "the shipment arrives.Medicines are admitted provided the addressee is in possession of an import permit granted" +
                " by the Czech Republic health authorities.Philatelic articles and stamps exchanged between member philatelists " +
                "must not exceed 1,000 Czech Republic crowns in any calendar year. Gift packages containing philatelic articles " +
                "are restricted to 3 per year and the shipment cannot exceed a total of 100 stamps or philatelic articles and 1" +
                "00 Czech Republic crowns in value.\n\nObservations\n1. Import licenses and quantity restrictions are applicable f" +
                "or many articles sent to the Czech Republic. Therefore, senders should ascertain from the addressee before maili" +
                "ng whether the contents are permitted and whether the necessary documents are held.\n2. Gift shipments for the p" +
                "ersonal use of the addressee or the addressee's family do not require an import permit if the contents do not exc" +
                "eed 5,000 Czech Republic crowns. When the total exceeds 2,000 Czech Republic crowns, the addressee must provide a" +
                " gift certificate authenticated by an authorized agent in that country. Czech Republic customs decides the value " +
                "of the contents on the basis of internal prices of identical articles.\n3. Articles imported in postal items are" +
                " exempt from customs duties if their total value does not exceed 300 Czech Republic crowns.\n\nFollowing items are" +
                " prohibited from Air TransportIf you have anything from the list below in your package, Air shipping methods (USP" +
                "S, FedEx, Acme Airmail) cannot be used. Please select Sea/Ground shipping method, or contact us for assistanc" +
                "e.Firearms\n* Gun Powder including black powder and percussion caps\n* Flares\nExplosive Materials\n* Blasting C" +
                "aps\n* Dynamite\n* Fireworks\n* Flares (in any form)\n* Hand Grenades\n* Plastic Explosives\n* Realistic Replicas " +
                "of Explosives\nFlammable Items\n* Aerosol\n* Fuels (including cooking fuels and any flammable liquid fuel)\n* Ga" +
                "soline\n* Gas Torches\n* Lighter Fluid\n* Common lighters (with fuel)\n* Torch Lighters\n* Matches of any kind\n* " +
                "Flammable Paints\n* Turpentine and Paint Thinner\n* Realistic Replicas of Incendiaries\nDisabling Chemicals and " +
                "Other Dangerous Items\n* Chlorine for Pools and Spas\n* Fire extinguishers and other compressed gas cylinders\n*" +
                " Liquid Bleach\n* Spillable Batteries - except those in wheelchairs\n* Spray Paint\n* Tear Gas - Self Defense S" +
                "prays containing more than 2% by mass of Tear Gas (CS or CN).\n* Vehicle Airbags\nFor further details, please v" +
                "isit http://www.tsa.gov/travelers/airtravel/prohibited/permitted-prohibited-items.shtm\n", AppState.screenWidth -
                10), null);
        // A screen-sized image filled with the header blue; it is rebuilt here so that it matches
        // the screen after a resize.
        background = Image.createImage(AppState.screenWidth, AppState.screenHeight);
        Graphics ib = background.getGraphics();
        ib.setColor(0x6699CC);
        ib.fillRect(0, 0, background.getWidth(), background.getHeight());
        // Counts lines after wrapping, so the result depends on both the font and the current
        // screen width.
        formHeight = (AppState.prohibitionLines.size() * AppState.smallBoldFont.getHeight()) + 5;
    }

    protected final void paint(Graphics g) {
        // On any change in canvas size, stores the new size and rebuilds the wrapped text,
        // background and offset before anything is drawn.
        if ((getHeight() != AppState.screenHeight) || (getWidth() != AppState.screenWidth)) {
            AppState.screenHeight = getHeight();
            AppState.screenWidth = getWidth();
            buildLayout();
        }
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
        g.drawImage(background, 0, 0, 0);
        int count = AppState.prohibitionLines.size();
        g.setFont(AppState.smallBoldFont);
        for (int i = 0; i < count; i++) {
            g.drawString((String) AppState.prohibitionLines.elementAt(i), 5, yoffset + (i * AppState.smallBoldFont.getHeight()) + 5, 0);
        }
        g.setColor(0x000000);
        // Outlines a 5-pixel-wide strip along the right edge, from the header line down.
        g.drawRect(AppState.screenWidth - 6, bar.getHeight(), 5, AppState.screenHeight);
        g.setColor(0x6699CC);
        // The header is painted after the text so that any line moved up into the top band is
        // covered by it.
        g.fillRect(0, 0, AppState.screenWidth, bar.getHeight());
        g.drawImage(bar, 0, 0, 0);
        g.setColor(0xFFFFFF);
        g.setFont(AppState.boldFont);
        // Centres the title both ways: half the screen width minus half the text width, and half
        // the logo height minus half the font height.
        g.drawString("information", (AppState.screenWidth / 2) - (g.getFont().stringWidth("information") / 2), (bar.getHeight() /
                2) - (g.getFont().getHeight() / 2), 0);
        g.setColor(0x000000);
        g.drawLine(0, bar.getHeight(), AppState.screenWidth, bar.getHeight());
    }

    protected final void keyPressed(int keyCode) {
        // Codes -1 and -2 are treated as up and down, the same codes ScrollThread reads as up and
        // down.
        switch (keyCode) {
            case -2:
            case -1:
                // Only records the key; the offset itself is not changed here.
                lastKey = keyCode;
                keyDown = true;
                break;
            default:
                // Clears both flags before leaving, then has the caller rebuild and repaint its
                // strip so that it is ready when it becomes current.
                keyDown = false;
                running = false;
                caller.buildStrip();
                caller.repaint();
                AppState.display.setCurrent(caller);
                break;

        }
    }

    protected final void keyReleased(int keyCode) {
        // Any release clears the held flag, whichever key was released.
        keyDown = false;
    }

    /**
     * These static accessors take the canvas as an argument and read or change its private state
     * directly.
     */
    static boolean isRunning(InfoCanvas canvas) {
        return canvas.running;
    }

    static boolean isKeyHeld(InfoCanvas canvas) {
        return canvas.keyDown;
    }

    static int getLastKey(InfoCanvas canvas) {
        return canvas.lastKey;
    }

    static int getScrollOffset(InfoCanvas canvas) {
        return canvas.yoffset;
    }

    static int scrollUp(InfoCanvas canvas, int step) {
        // Moves by step, lowering the offset so the text moves up. Returns the new offset.
        return canvas.yoffset -= step;
    }

    static Image getLogoImage(InfoCanvas canvas) {
        return canvas.bar;
    }

    static int scrollDown(InfoCanvas canvas, int step) {
        // Moves by step, raising the offset so the text moves down.
        return canvas.yoffset += step;
    }

    /**
     * Sets the offset with no limit applied and returns the value it was given.
     */
    static int setScrollOffset(InfoCanvas canvas, int offset) {
        canvas.yoffset = offset;
        return offset;
    }
}
