package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** ServerClient.checkVersion against a server of the test's own that answers what each test sets. */
public class ServerClientTest {
    private static final AtomicInteger requests = new AtomicInteger();
    private static volatile int code = 500;
    private static volatile String answer = "";
    private static SplashCanvas startSplash;
    private static int startRequests;

    @BeforeClass
    public static void startAgainstAFailingServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Phone.start(server.getAddress().getPort());
        Phone.waitFor(() -> Phone.current() instanceof SplashCanvas, 10000);
        startSplash = (SplashCanvas) Phone.current();
        Phone.waitFor(() -> startSplash.exitAllowed, 20000);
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
        SplashCanvas current = check("1\n");
        assertEquals("version check", Phone.field(current, "sStatus"));
        assertTrue(current.repaintPending && !current.exitAllowed);
        SplashCanvas old = check("2");
        assertEquals("your app is old. Press any key exit and download new version.", Phone.field(old, "sStatus"));
        assertTrue(!old.repaintPending && old.exitAllowed);
        SplashCanvas wrong = check("ok");
        assertEquals("wrong response from server, close app and try later", Phone.field(wrong, "sStatus"));
        assertTrue(!wrong.repaintPending && wrong.exitAllowed);
    }

    private static SplashCanvas check(String body) {
        answer = body;
        SplashCanvas splash = new SplashCanvas();
        ServerClient.checkVersion(splash);
        return splash;
    }
}
