package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashChecksTheVersionThenShowsTheMenuAfterTenSeconds() throws Exception {
        int port = Phone.startStub();
        // The time is taken before the MIDlet starts, so the ten seconds include its start-up.
        long started = System.currentTimeMillis();
        Phone.start(port);
        Phone.waitFor(() -> Phone.current() instanceof SplashCanvas, 10000);
        SplashCanvas splash = (SplashCanvas) Phone.current();
        Phone.waitFor(() -> splash.versionAccepted && splash.prohibitionsReady, 10000);
        assertEquals("version check", Phone.field(splash, "sStatus"));
        assertTrue(AppState.prohibitionLines.size() > 10);
        assertTrue(Phone.current() instanceof SplashCanvas);
        Phone.waitFor(() -> Phone.current() instanceof MenuCanvas, 15000);
        assertTrue(System.currentTimeMillis() - started >= 10000);
    }
}
