/*
 * With nothing on the port, the splash must report the E02 connection problem, and any key ends
 * the MIDlet.
 */
package unnamed;

import org.junit.Test;

public class NoServerTest {
    @Test
    public void withNoServerTheSplashGivesUpAndAnyKeyEnds() throws Exception {
        Phone.assertSplashEndsWith(Phone.freePort(),
                "Problem with connect to server [E02]. Press any key exit and try later.");
    }
}
