/*
 * Starts the MIDlet with its proxy on a free port where nothing listens, only to get a display. It
 * then hands processResponse a two-line body with a blank line between and checks the ResultCanvas
 * that appears: its parent, its two items and their fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class CalculatorScreenTest {
    @BeforeClass
    public static void startTheHost() throws Exception {
        Phone.start(Phone.freePort());
        Phone.waitFor(() -> AppState.display != null, 10000);
    }

    @Test
    public void processResponseShowsADeliveryMethodALine() throws Exception {
        CalculatorScreen calculator = new CalculatorScreen(new MenuCanvas());
        // The empty line between the two methods is skipped, so exactly two items are expected.
        calculator.processResponse("EXPRESS|Express Mail|36.50|3-5 days\n\nPIGEON|Pigeon post|1.00|a week\n");
        Phone.waitFor(() -> Phone.current() instanceof ResultCanvas, 5000);
        ResultCanvas result = (ResultCanvas) Phone.current();
        assertSame(calculator, Phone.field(result, "parent"));
        Vector items = (Vector) Phone.field(result, "items");
        assertEquals(2, items.size());
        DeliveryMethod express = (DeliveryMethod) items.elementAt(0);
        // The test expects the ID EXPRESS to give this image path, and the unknown ID PIGEON to
        // give none.
        assertEquals("/delivery_usps_express.png", express.getImagePath());
        assertEquals("Express Mail", express.getName());
        assertEquals("36.50", express.getPostage());
        assertEquals("3-5 days", express.getDeliveryTime());
        assertNull(((DeliveryMethod) items.elementAt(1)).getImagePath());
    }
}
