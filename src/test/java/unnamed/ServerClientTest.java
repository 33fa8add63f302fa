/*
 * Runs ServerClient against a loopback HttpServer whose status and body each test sets through
 * static fields. The class setup starts the MIDlet while the server answers 500, waits for the
 * splash to give up and records how many requests it made. It then switches the server to 200 for
 * the later version checks, splash re-show and rate fetches. The counters are shared, so each test
 * measures a difference in requests rather than a total.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** ServerClient against a server of the test's own that answers what each test sets. */
public class ServerClientTest {
    /**
     * Counts every request the server receives, across all tests.
     */
    private static final AtomicInteger requests = new AtomicInteger();
    /**
     * While positive, the next request is answered 500 whatever code says; getAndDecrement uses up
     * one failure per request.
     */
    private static final AtomicInteger failures = new AtomicInteger();
    /**
     * Starts at 500, so the splash's first version check at start-up fails.
     */
    private static volatile int code = 500;
    private static volatile String answer = "";
    private static SplashCanvas startSplash;
    private static int startRequests;

    @BeforeClass
    public static void startAgainstAFailingServer() throws Exception {
        // Port 0 lets the system pick any free loopback port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(failures.getAndDecrement() > 0 ? 500 : code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Phone.start(server.getAddress().getPort());
        Phone.waitFor(() -> Phone.current() instanceof SplashCanvas, 10000);
        startSplash = (SplashCanvas) Phone.current();
        Phone.waitFor(() -> startSplash.exitAllowed, 20000);
        // The splash's attempt count is kept here for failingRequestsAreTriedFiveTimes before code
        // is switched to 200.
        startRequests = requests.get();
        code = 200;
    }

    @Test
    public void failingRequestsAreTriedFiveTimes() throws Exception {
        assertEquals(5, startRequests);
        assertEquals("Problem with connect to server [E02]. Press any key exit and try later.", Phone.field(startSplash, "sStatus"));
    }

    @Test
    public void oneIsCurrentAnotherNumberIsOldAndTextIsWrong() throws Exception {
        // Only the body "1" is accepted, and the trailing newline is allowed. "2" reports an old
        // app and "ok" a wrong response; both set exitAllowed.
        SplashCanvas current = check("1\n");
        assertEquals("version check", Phone.field(current, "sStatus"));
        assertTrue(current.versionAccepted && !current.exitAllowed);
        SplashCanvas old = check("2");
        assertEquals("your app is old. Press any key exit and download new version.", Phone.field(old, "sStatus"));
        assertTrue(!old.versionAccepted && old.exitAllowed);
        SplashCanvas wrong = check("ok");
        assertEquals("wrong response from server, close app and try later", Phone.field(wrong, "sStatus"));
        assertTrue(!wrong.versionAccepted && wrong.exitAllowed);
    }

    @Test
    public void aSplashShownAgainChecksNoMore() throws Exception {
        // Waits for any loader still running from start-up, so the request count taken next is
        // final.
        Phone.waitFor(() -> !loaderAlive(), 10000);
        int before = requests.get();
        // Showing another canvas and then the splash again must start no new loader and send no
        // request.
        AppState.display.setCurrent(new Canvas() {
            protected void paint(Graphics g) {
            }
        });
        Phone.settle();
        AppState.display.setCurrent(startSplash);
        Phone.settle();
        // a loader that the showing started is still running, or has sent its requests
        assertFalse(loaderAlive());
        assertEquals(before, requests.get());
    }

    @Test
    public void aFetchThatSucceedsOnARetryLeavesTheNextOneEveryAttempt() throws Exception {
        CalculatorScreen calculator = new CalculatorScreen(new MenuCanvas());
        RateBean bean = new RateBean();
        // The first fetch, all 500s, counts the full number of attempts. The second fails twice
        // and then succeeds, so it takes 3 requests. The third must again use the full count, so a
        // success does not use up the retries of the next fetch.
        int failing = fetch(calculator, bean, 500);
        answer = "EXPRESS|Express Mail|36.50|3-5 days\n";
        failures.set(2);
        assertEquals(3, fetch(calculator, bean, 200));
        assertEquals(failing, fetch(calculator, bean, 500));
    }

    /**
     * Sets the status for one fetch, sets it back to 200, and returns how many requests that fetch
     * made.
     */
    private static int fetch(CalculatorScreen calculator, RateBean bean, int status) {
        code = status;
        int before = requests.get();
        ServerClient.fetchRates(calculator, bean);
        code = 200;
        return requests.get() - before;
    }

    private static boolean loaderAlive() {
        // Finds a loader by its class among all live threads.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof LoaderThread);
    }

    /**
     * Builds a new SplashCanvas and runs the version check on the test thread, so the result can
     * be read at once.
     */
    private static SplashCanvas check(String body) {
        answer = body;
        SplashCanvas splash = new SplashCanvas();
        ServerClient.checkVersion(splash);
        return splash;
    }
}
