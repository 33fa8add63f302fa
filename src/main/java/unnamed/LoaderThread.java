/*
 * Runs ServerClient.checkVersion on splash.instance in its own thread.
 */
package unnamed;

final class LoaderThread extends Thread
{
    private final SplashCanvas splash;

    LoaderThread(SplashCanvas splash)
    {
        this.splash = splash;
    }

    public final void run()
    {
        ServerClient.checkVersion(splash.instance);
    }
}
