/*
 * Shows a centred splash image with a wrapped status message beneath it. The constructor stores
 * the screen size in AppState, loads the image, and starts ProhibitionsLoader and AutoMenuThread
 * with this canvas; the first showNotify also starts LoaderThread. setStatus redraws at once, and
 * once exitAllowed is true any key ends the MIDlet.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {

    private Image splashImage;
    private String sStatus = "";
    SplashCanvas instance;
    /**
     * Of the three public flags, only exitAllowed is read inside this class, by keyPressed.
     */
    public boolean exitAllowed = false;
    public boolean versionAccepted = false;
    public boolean prohibitionsReady = false;
    private boolean loaderStarted = false;

    public SplashCanvas() {
        try {
            setFullScreenMode(true);
            AppState.screenHeight = getHeight();
            AppState.screenWidth = getWidth();
            splashImage = Image.createImage("/splashscreen.png");
            // The image loads before either thread starts, so a failed load starts neither.
            instance = this;
            new ProhibitionsLoader(this).start();
            new AutoMenuThread(this).start();
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    protected final void paint(Graphics g) {
        if ((getHeight() != AppState.screenHeight) || (getWidth() != AppState.screenWidth)) {
            AppState.screenHeight = getHeight();
            AppState.screenWidth = getWidth();
        }
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
        g.drawImage(splashImage, (AppState.screenWidth / 2) - (splashImage.getWidth() / 2), (AppState.screenHeight / 2) -
                (splashImage.getHeight() / 2), 0);
        g.setColor(0x6699CC);
        g.setFont(AppState.smallFont);
        // Status text wraps to three quarters of the screen width (180 pixels on a 240-pixel
        // screen), and each line is centred, the first 5 pixels below the image.
        TextWrapper wrapper = new TextWrapper(AppState.smallFont, sStatus, (AppState.screenWidth / 4) * 3);
        int y = 0;
        while (wrapper.hasMoreElements()) {
            String line = (String) wrapper.nextElement();
            g.drawString(line, (AppState.screenWidth / 2) - (g.getFont().stringWidth(line) / 2), (AppState.screenHeight / 2) -
                    (splashImage.getHeight() / 2) + 5 + splashImage.getHeight() + (y * g.getFont().getHeight()), 0);
            y++;
        }
    }

    public final void setStatus(String sStat) {
        sStatus = sStat;
        repaint();
        // serviceRepaints blocks until the pending paint is done, so the new status is on screen
        // before this returns.
        this.serviceRepaints();
    }

    protected final void showNotify() {
        // showNotify runs each time the canvas becomes visible; only the first showing starts the
        // LoaderThread.
        if (!loaderStarted) {
            loaderStarted = true;
            new LoaderThread(this).start();
        }
    }

    protected final void keyPressed(int keyCode) {
        if (exitAllowed) {
            AppState.midlet.notifyDestroyed();
        }
    }
}
