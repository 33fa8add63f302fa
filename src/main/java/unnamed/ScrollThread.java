/*
 * While a ResultCanvas's running flag is set, polls it every 50 ms; whenever up or down is held,
 * it moves the scroll offset 4 pixels within limits and requests a repaint.
 */
package unnamed;

final class ScrollThread extends Thread {

    private final ResultCanvas screen;

    ScrollThread(ResultCanvas s) {
        screen = s;
    }

    public final void run() {
        while (ResultCanvas.isRunning(screen)) {
            try {
                if (ResultCanvas.isKeyHeld(screen)) {
                    switch (ResultCanvas.getLastKey(screen)) {
                        case -2: // down key
                            // Moves only while the offset is above screen height minus content
                            // height, with no clamp afterwards: with a limit of -180, an offset of
                            // -178 becomes -182.
                            if (ResultCanvas.getScrollOffset
                                    (screen) > AppState.screenHeight - screen.contentHeight) {
                                ResultCanvas.scrollUp(screen, 4);
                            }
                            break;
                        case -1: // up key
                            // The upper limit is the logo height plus 4; with a 30-pixel logo an
                            // offset of 32 rises to 36 and is then clamped back to 34.
                            if (ResultCanvas.getScrollOffset(screen) < ResultCanvas.getLogoImage(screen).getHeight() + 4) {
                                ResultCanvas.scrollDown(screen, 4);
                                if (ResultCanvas.getScrollOffset(screen) > ResultCanvas.getLogoImage(screen).getHeight() + 4) {
                                    ResultCanvas.setScrollOffset(screen, ResultCanvas.getLogoImage(screen).getHeight() + 4);
                                }
                            }
                            break;
                    }
                    screen.repaint();
                }
                sleep(50);
            } catch (InterruptedException err) {
                err.printStackTrace();
            }
        }
    }
}
