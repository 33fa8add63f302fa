/*
 * Polls every 100 ms until the splash is ready (version accepted and prohibitions wrapped) and
 * more than 10 s have passed, then shows a new MenuCanvas once and ends.
 */
package unnamed;

final class AutoMenuThread extends Thread
{
    private boolean running;
    private long startTime;
    private final SplashCanvas splash;

    AutoMenuThread(SplashCanvas splash)
    {
        this.splash = splash;
        running = true;
        // The 10 s count from construction, not from start().
        startTime = System.currentTimeMillis();
    }

    public final void run()
    {
        while (running)
            if(splash.versionAccepted && splash.prohibitionsReady && System.currentTimeMillis() - startTime > 10000L)
            {
                running = false;
                AppState.display.setCurrent(new MenuCanvas());
            } else
            {
                try
                {
                    sleep(100L);
                }
                catch(InterruptedException ie)
                {
                    ie.printStackTrace();
                }
            }
    }
}
