/*
 * Covers the calculator's send, scroll and back paths, the carousel slides in both directions, the
 * settings icon and the info screen's scroll limits. Every test first selects the icon it needs,
 * because the shared menu keeps the state left by earlier tests.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs that start from the menu, on one running MIDlet with the rates stand-in. */
public class MenuTest {
    private static MenuCanvas menu;

    @BeforeClass
    public static void startToMenu() throws Exception {
        menu = Phone.startToMenu();
    }

    @Test
    public void calculatorShowsQuotesScrollsAndGoesBack() throws Exception {
        // The filled form ends with the focus on the button, so this fire sends the request.
        CalculatorScreen calculator = Phone.fillCalculator(menu);
        Phone.press(-5);
        Phone.waitFor(() -> Phone.current() instanceof ResultCanvas, 10000);
        ResultCanvas result = (ResultCanvas) Phone.current();
        Vector items = (Vector) Phone.field(result, "items");
        assertTrue(items.size() > 1);
        for (int i = 0; i < items.size(); i++) {
            DeliveryMethod dm = (DeliveryMethod) items.elementAt(i);
            assertTrue(dm.getImagePath() != null && dm.getName().length() > 0 && dm.getDeliveryTime().length() > 0);
            // parseDouble throws on a postage that is not a number, which fails the test.
            Double.parseDouble(dm.getPostage());
        }
        int top = ResultCanvas.getScrollOffset(result);
        // Holding down for 400 ms makes the offset smaller, which means the list moved up.
        Phone.hold(-2, 400);
        assertTrue(ResultCanvas.getScrollOffset(result) < top);
        // -7 returns to the same calculator with its typed city kept.
        Phone.press(-7);
        assertSame(calculator, Phone.current());
        assertEquals("NEW YORK", ((MultiTapTextBox) Phone.field(calculator, "cityBox")).getText());
        Phone.press(-5);
        // A second send must produce a new ResultCanvas, not the one still held in result.
        Phone.waitFor(() -> Phone.current() instanceof ResultCanvas && Phone.current() != result, 10000);
        Phone.press(-6);
        assertSame(menu, Phone.current());
    }

    @Test
    public void calculatorWithAFieldLeftEmptySaysSoAndSendsNothing() throws Exception {
        CalculatorScreen calculator = Phone.openCalculator(menu);
        // Ten downs move from the country row (0) to the button (10). Fire there with nothing
        // typed fails isValid.
        Phone.press(-2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -5);
        assertEquals("Please fill every field.", Phone.field(calculator, "status"));
        // The wait gives any started request time to change the screen, which must not happen.
        Thread.sleep(1000);
        assertSame(calculator, Phone.current());
        Phone.press(-6);
        assertSame(menu, Phone.current());
    }

    @Test
    public void slideShowsTheCentreLabelAndSettingsDoesNothing() throws Exception {
        Phone.select(menu, 0);
        Phone.slide(menu, -4);
        // One left slide puts settings in the centre slot, index 2 of order.
        assertEquals("settings", ((String[]) Phone.field(menu, "labels"))[((int[]) Phone.field(menu, "order"))[2]]);
        Phone.press(-5);
        assertSame(menu, Phone.current());
        Phone.slide(menu, -3);
        assertEquals(0, ((int[]) Phone.field(menu, "order"))[2]);
    }

    @Test
    public void carouselRotatesBothWaysThroughEveryIcon() throws Exception {
        Phone.select(menu, 0);
        // Each left slide adds one, modulo 4, to every entry, so the centre goes 1, 2, 3, 0. Each
        // right slide subtracts one, so the centre goes 3, 2, 1, 0, and four slides bring the
        // order back to the start.
        int[][] left = {{3, 0, 1, 2, 3}, {0, 1, 2, 3, 0}, {1, 2, 3, 0, 1}, {2, 3, 0, 1, 2}};
        for (int i = 0; i < left.length; i++) {
            Phone.slide(menu, -4);
            assertArrayEquals(left[i], (int[]) Phone.field(menu, "order"));
        }
        int[][] right = {{1, 2, 3, 0, 1}, {0, 1, 2, 3, 0}, {3, 0, 1, 2, 3}, {2, 3, 0, 1, 2}};
        for (int i = 0; i < right.length; i++) {
            Phone.slide(menu, -3);
            assertArrayEquals(right[i], (int[]) Phone.field(menu, "order"));
        }
    }

    @Test
    public void infoScrollsWithinItsBoundsAndAnyOtherKeyReturns() throws Exception {
        Phone.select(menu, 2);
        Phone.press(-5);
        Phone.waitFor(() -> Phone.current() instanceof InfoCanvas, 5000);
        InfoCanvas info = (InfoCanvas) Phone.current();
        // The text starts 4 px below the logo, and up to that offset is as far as it scrolls.
        int top = InfoCanvas.getLogoImage(info).getHeight() + 4;
        assertEquals(top, InfoCanvas.getScrollOffset(info));
        assertLinesEndBeforeTheScrollBar(info);
        Phone.hold(-2, 400);
        assertTrue(InfoCanvas.getScrollOffset(info) < top);
        Phone.hold(-1, 1500);
        assertEquals(top, InfoCanvas.getScrollOffset(info));
        int bottom = AppState.screenHeight - info.formHeight;
        // Starts 8 px short of the lowest offset; holding down must stop at bottom, within 4 px of
        // it.
        InfoCanvas.setScrollOffset(info, bottom + 8);
        Phone.hold(-2, 600);
        assertTrue(InfoCanvas.getScrollOffset(info) <= bottom && InfoCanvas.getScrollOffset(info) > bottom - 4);
        assertLinesEndBeforeTheScrollBar(info);
        // Key 53, the 5 key, is not a scroll key, and it must return to the menu.
        Phone.press(53);
        assertSame(menu, Phone.current());
    }

    /** Paints the screen and checks that no text reaches inside the scroll bar at the right edge. */
    private static void assertLinesEndBeforeTheScrollBar(InfoCanvas info) {
        // Reads a strip 3 px wide, from x = width - 4, running from just below the logo to the
        // bottom of the screen. Every pixel in it must have the scroll bar colour.
        int width = AppState.screenWidth;
        int top = InfoCanvas.getLogoImage(info).getHeight() + 1;
        int height = AppState.screenHeight - top;
        Image screen = Image.createImage(width, AppState.screenHeight);
        info.paint(screen.getGraphics());
        int[] inside = new int[3 * height];
        screen.getRGB(inside, 0, 3, width - 4, top, 3, height);
        for (int i = 0; i < inside.length; i++) {
            assertEquals(0x6699CC, inside[i] & 0xFFFFFF);
        }
    }
}
