package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StubStoppedTest {
    @Test
    public void quotesWithTheServerGoneEndInAProblemAndAnyKeyEnds() throws Exception {
        MenuCanvas menu = Phone.startToMenu();
        // Stopped only after the menu is shown, so the failure comes from the quote request.
        Phone.stopStub();
        CalculatorScreen calculator = Phone.fillCalculator(menu);
        Phone.press(-5);
        Phone.waitFor(() -> calculator.exitAllowed, 20000);
        assertEquals("Problem with connect to server [E02]. Press any key exit and try later.", Phone.field(calculator, "status"));
        Phone.press(53);
        Phone.waitFor(() -> !Phone.midletRunning(), 5000);
    }
}
