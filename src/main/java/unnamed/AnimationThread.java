/*
 * Polls an InfoCanvas every 50 ms while it reports running, and while a key is held moves its
 * scroll offset by 4 px per pass and repaints. Key -2 lowers the offset toward screenHeight -
 * formHeight, and key -1 raises it to at most the logo height plus 4, which is the top rest
 * position.
 */
package unnamed;

final class AnimationThread extends Thread
{
    private final InfoCanvas infoScreen;

    AnimationThread(InfoCanvas infoScreen)
    {
        this.infoScreen = infoScreen;
    }

    public final void run()
    {
        while (InfoCanvas.isRunning(infoScreen))
        {
            try
            {
                if(InfoCanvas.isKeyHeld(infoScreen))
                {
                    switch(InfoCanvas.getLastKey(infoScreen))
                    {
                    case -2:
                        // E.g. screenHeight 320 and formHeight 500 give a floor of -180.
                        if(InfoCanvas.getScrollOffset(infoScreen) > AppState.screenHeight - infoScreen.formHeight)
                        {
                            InfoCanvas.scrollUp(infoScreen, 4);
                        }
                        break;

                    case -1:
                        if(InfoCanvas.getScrollOffset(infoScreen) < InfoCanvas.getLogoImage(infoScreen).getHeight() + 4)
                        {
                            InfoCanvas.scrollDown(infoScreen, 4);
                            // Clamps the step: a logo 40 px high gives a limit of 44, so 42 + 4 =
                            // 46 is set back to 44.
                            if(InfoCanvas.getScrollOffset(infoScreen) > InfoCanvas.getLogoImage(infoScreen).getHeight() + 4)
                            {
                                InfoCanvas.setScrollOffset(infoScreen, InfoCanvas.getLogoImage(infoScreen).getHeight() + 4);
                            }
                        }
                        break;
                    }
                    infoScreen.repaint();
                }                
                // Sleeps on every pass, held key or not, so a held key scrolls about 80 px per
                // second.
                sleep(50L);
            }
            catch(InterruptedException interruptedexception)
            {
                // Interruption is only logged, and the loop keeps polling.
                interruptedexception.printStackTrace();
            }
        }
    }
}
