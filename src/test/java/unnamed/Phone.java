package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.alleren.mobile.Application;

/**
 * Runs the MIDlet in MicroEmulator without a window, its http://rates.example requests sent through
 * the JVM proxy settings to a port on this machine, and presses its keys.
 */
final class Phone {
    private static Process stub;

    /** Starts the rates stand-in on a free loopback port and returns the port. */
    static int startStub(String... args) throws Exception {
        int port = freePort();
        String[] command = new String[3 + args.length];
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        command[1] = "stubs/RatesServer.java";
        command[2] = String.valueOf(port);
        System.arraycopy(args, 0, command, 3, args.length);
        stub = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/rates-stub.log"))).start();
        Runtime.getRuntime().addShutdownHook(new Thread(Phone::stopStub));
        waitFor(() -> {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        }, 30000);
        return port;
    }

    static void stopStub() {
        if (stub != null) {
            stub.destroy();
            try {
                stub.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Starts the MIDlet as the emulator does, with its HTTP requests sent to 127.0.0.1:port. */
    static void start(int port) {
        System.setProperty("java.awt.headless", "true");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        Headless.main(new String[] {"--appclassloader", "system", Application.class.getName()});
    }

    /** Starts the MIDlet with the stand-in and waits for the menu. */
    static MenuCanvas startToMenu() throws Exception {
        start(startStub());
        waitFor(() -> current() instanceof MenuCanvas, 30000);
        return (MenuCanvas) current();
    }

    /** Opens the calculator from the menu and fills every field by keys, ending on the button. */
    static CalculatorScreen fillCalculator(MenuCanvas menu) throws Exception {
        CalculatorScreen calculator = openCalculator(menu);
        press(50, 50, 50, -2, -5); // c: Canada, then down the open list to Czech Republic
        press(-2, 54, 54, 51, 51, 57, 48, 57, 57, 57, 54, 54, 54, 55, 55, 55, 53, 53); // NEW YORK
        press(-2, 49, 48, 48, 48, 49, -2, 53); // postal code 10001, weight 5
        press(-2, 53, 53, -5); // k: kg
        press(-2, 51, 48, -2, 50, 48, -2, 49, 48); // 30 x 20 x 10
        press(-2, 50, 50, 50, -5); // c: cm
        press(-2, 49, 48, 48, -2); // declared value 100, then the button
        return calculator;
    }

    static CalculatorScreen openCalculator(MenuCanvas menu) throws Exception {
        select(menu, 0);
        press(-5);
        waitFor(() -> current() instanceof CalculatorScreen, 5000);
        return (CalculatorScreen) current();
    }

    /** Slides the menu left until the icon is in the centre. */
    static void select(MenuCanvas menu, int icon) throws Exception {
        while (((int[]) field(menu, "order"))[2] != icon) {
            slide(menu, -4);
        }
    }

    /** Slides the menu one icon with the key and waits until the slide has ended. */
    static void slide(MenuCanvas menu, int key) throws Exception {
        Object before = field(menu, "order");
        press(key);
        // a slide ends by filling a new order, and the tick after that clears needsRepaint
        waitFor(() -> field(menu, "order") != before && !menu.needsRepaint, 5000);
    }

    /** Starts the MIDlet against the port and checks that the splash gives up and any key ends it. */
    static void assertSplashEndsWith(int port, String status) throws Exception {
        start(port);
        waitFor(() -> current() instanceof SplashCanvas, 10000);
        SplashCanvas splash = (SplashCanvas) current();
        waitFor(() -> splash.exitAllowed, 20000);
        Assert.assertEquals(status, field(splash, "sStatus"));
        Assert.assertTrue(midletRunning());
        press(53);
        waitFor(() -> !midletRunning(), 5000);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Object current() {
        return MIDletBridge.getMIDletAccess() == null ? null : display().getCurrent();
    }

    static boolean midletRunning() {
        return MIDletBridge.getCurrentMIDlet() instanceof Application;
    }

    static void press(int... keys) throws Exception {
        for (int key : keys) {
            // the key may end the MIDlet, which drops its display: release on the one pressed
            DisplayAccess display = display();
            display.keyPressed(key);
            display.keyReleased(key);
            // the key's events, then the screen change that they may have queued
            settle();
            settle();
        }
    }

    /** Waits until the display has run the events queued so far, or the MIDlet has ended. */
    static void settle() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        AppState.display.callSerially(() -> ran.set(true));
        waitFor(() -> ran.get() || !midletRunning(), 10000);
    }

    /** Holds a key down for the given time, as a finger on a scroll key does. */
    static void hold(int key, long millis) throws Exception {
        DisplayAccess display = display();
        display.keyPressed(key);
        settle();
        Thread.sleep(millis);
        display.keyReleased(key);
        settle();
    }

    static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Reads a private field, where the screens keep what they show. */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
