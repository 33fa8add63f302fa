/*
 * Stand-in for the rates server behind http://rates.example, which cannot be had. It is not the
 * real service: it answers the MIDlet's two requests on loopback so the program can run here.
 *
 *   java stubs/RatesServer.java PORT [VERSION]
 *
 * /VersionResponse?version=V answers 1 when V is VERSION (by default empty, what the build sends)
 * and 0 otherwise. /RateResponse answers one delivery method a line, ID|name|postage|delivery time,
 * with postage worked out from the query's weight, size and declared value.
 * The MIDlet reaches it through the JVM proxy settings http.proxyHost and http.proxyPort.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RatesServer {
    // id, name, delivery time, base charge, charge per kg
    private static final String[][] METHODS = {
        {"ALLEREN_AIRMAIL", "Airmail", "7-14 days", "9.50", "6.20"},
        {"PRIORITY", "Priority Mail International", "6-10 business days", "24.00", "9.80"},
        {"EXPRESS", "Express Mail International", "3-5 business days", "36.00", "12.40"},
        {"FEDEX_PRIORITY", "FedEx International Priority", "1-3 business days", "55.00", "18.90"},
        {"ALLEREN_TRUCK", "Ground by truck", "14-28 days", "15.00", "2.10"},
    };

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String accepted = args.length > 1 ? args[1] : "";
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/VersionResponse", exchange -> {
            String version = query(exchange).getOrDefault("version", "");
            reply(exchange, 200, version.equals(accepted) ? "1" : "0");
        });
        server.createContext("/RateResponse", exchange -> {
            try {
                reply(exchange, 200, quotes(query(exchange)));
            } catch (RuntimeException e) {
                reply(exchange, 400, "bad request: " + e.getMessage());
            }
        });
        server.start();
        System.out.println("rates stand-in on 127.0.0.1:" + port + ", accepting version '" + accepted + "'");
    }

    static String quotes(Map<String, String> q) {
        for (String key : new String[] {"rcc", "rc", "rpc", "w", "uw", "us", "l", "wi", "h", "v"}) {
            if (q.getOrDefault(key, "").isEmpty()) {
                throw new IllegalArgumentException("missing " + key);
            }
        }
        double kg = number(q, "w") * ("lb".equals(q.get("uw")) ? 0.45359237 : 1);
        double cm = "in".equals(q.get("us")) ? 2.54 : 1;
        double volume = number(q, "l") * cm * number(q, "wi") * cm * number(q, "h") * cm;
        // charged by the greater of the real weight and the volume weight (5000 cm3 a kg)
        double charged = Math.max(kg, volume / 5000);
        double insurance = number(q, "v") * 0.015;
        StringBuilder body = new StringBuilder();
        for (String[] m : METHODS) {
            double postage = Double.parseDouble(m[3]) + Double.parseDouble(m[4]) * charged + insurance;
            body.append(m[0]).append('|').append(m[1]).append('|')
                .append(String.format(Locale.ROOT, "%.2f", postage)).append('|').append(m[2]).append('\n');
        }
        return body.toString();
    }

    private static double number(Map<String, String> q, String key) {
        return Double.parseDouble(q.get(key));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code);
    }
}
