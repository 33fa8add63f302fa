/*
 * Puts menu icon 3 in the centre, presses fire and expects the MIDlet to end.
 */
package unnamed;

import org.junit.Test;

public class ExitTest {
    @Test
    public void fireOnExitEndsTheMidlet() throws Exception {
        Phone.select(Phone.startToMenu(), 3);
        Phone.press(-5);
        Phone.waitFor(() -> !Phone.midletRunning(), 5000);
    }
}
