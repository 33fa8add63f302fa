/*
 * Sends two kinds of HTTP GET through the MIDP Connector and reports progress through setStatus on
 * the calling screen. checkVersion turns the body into flags on the splash screen, and fetchRates
 * hands the whole body to the calculator. Both methods share one static retry counter. Any
 * exception makes the method call itself again until the counter reaches 5; it then sets
 * exitAllowed and shows an error coded E01, E02 or E03. The counter returns to 0 after every final
 * outcome, whether that is success or giving up.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class ServerClient {
    /**
     * Shared by both methods. Starting at 1, a first run that keeps failing makes 5 attempts
     * (counter 1 to 5). After a reset to 0, a later failing run makes 6 attempts (0 to 5).
     */
    private static int retryCount = 1;

    /**
     * Reads the version response. A body of "1" passes. Another integer reports an old app, and
     * non-numeric text reports a wrong response. exitAllowed and versionAccepted on the splash
     * record the outcome.
     */
    public static void checkVersion(SplashCanvas splash) {
        String url = "http://rates.example/VersionResponse?version=";
        String response = "";
        HttpConnection httpConnection = null;
        InputStream stream = null;
        try {
            splash.setStatus("prepare connection");
            httpConnection = (HttpConnection)Connector.open(url, Connector.READ_WRITE);
            httpConnection.setRequestMethod("GET");
            httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded,charset=UTF-8");
            httpConnection.setRequestProperty("Cache-Control", "no-cache");
            httpConnection.setRequestProperty("Pragma", "no-cache");
            httpConnection.setRequestProperty("Accept", "application/octet-stream,text/xml,text/plain,UTF-8,*/*");
            httpConnection.setRequestProperty("Connection", "close");
            splash.setStatus(new StringBuffer().append("attempt ").append(retryCount).append(" connect to server").toString());
            // In MIDP, opening the input stream sends the request, so connection and HTTP errors
            // surface from here into the catch blocks below.
            stream = httpConnection.openDataInputStream();
            splash.setStatus("connection opened");
            int length = 0;
            // getLength returns the Content-Length, or -1 when it is unknown. A positive length is
            // read into one buffer decoded as UTF-8. Otherwise the stream is read to its end one
            // byte at a time, with each byte becoming one char.
            if ((length = (int)httpConnection.getLength()) > 0) {
                byte[] bytes = new byte[length];
                stream.read(bytes);
                response = new String(bytes, "UTF-8");
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                int c = 0;
                while ((c = stream.read()) != -1) {
                    stringBuffer.append((char)c);
                }
                response = new String(stringBuffer.toString().getBytes());
            }
        }
        catch (ConnectionNotFoundException connectionNotFoundException) {
            // ConnectionNotFoundException is a subclass of IOException, so it must be caught
            // first; the Exception catch takes everything else, including runtime errors. The
            // retry is a recursive call, and this frame's finally runs only after the nested
            // attempt has returned.
            if (retryCount < 5) {
                ++retryCount;
                ServerClient.checkVersion(splash);
                return;
            }
            // Giving up resets the counter so the next call starts fresh, and exitAllowed tells
            // the splash that a key press may now exit.
            retryCount = 0;
            splash.exitAllowed = true;
            splash.setStatus("Problem with connect to server [E01]. Press any key exit and try later.");
            return;
        }
        catch (IOException iOException) {
            if (retryCount < 5) {
                ++retryCount;
                ServerClient.checkVersion(splash);
                return;
            }
            retryCount = 0;
            splash.exitAllowed = true;
            splash.setStatus("Problem with connect to server [E02]. Press any key exit and try later.");
            return;
        }
        catch (Exception exception) {
            if (retryCount < 5) {
                ++retryCount;
                ServerClient.checkVersion(splash);
                return;
            }
            retryCount = 0;
            splash.exitAllowed = true;
            splash.setStatus("Problem with connect to server [E03]. Press any key exit and try later.");
            return;
        }
        finally {
            // The stream is closed before its connection. Close failures are only printed and do
            // not change the outcome.
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            if (httpConnection != null) {
                try {
                    httpConnection.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
        }
        // Every failure path above returns, so this point is reached only after a successful read;
        // a splash already marked for exit skips parsing.
        if (splash.exitAllowed) {
            retryCount = 0;
            return;
        }
        try {
            // Trimming lets a body such as " 1\n" parse as 1. A body of "2" reports an old app,
            // and "OK" raises NumberFormatException.
            int version = Integer.parseInt(response.trim());
            if (1 == version) {
                splash.setStatus("version check");
                splash.exitAllowed = false;
                splash.versionAccepted = true;
                retryCount = 0;
                return;
            }
            splash.setStatus("your app is old. Press any key exit and download new version.");
            splash.exitAllowed = true;
            splash.versionAccepted = false;
            retryCount = 0;
            return;
        }
        catch (NumberFormatException numberFormatException) {
            retryCount = 0;
            splash.setStatus("wrong response from server, close app and try later");
            splash.exitAllowed = true;
            splash.versionAccepted = false;
        }
    }

    /**
     * Builds the query from bean.toQueryString, reads the whole body, and passes it to
     * calculator.processResponse. That call sits inside the try, so an exception thrown while
     * processing also triggers a fresh fetch of the same URL.
     */
    public static void fetchRates(CalculatorScreen calculator, RateBean bean) {
        String url = new StringBuffer().append("http://rates.example/RateResponse?").append(bean.toQueryString()).toString();
        HttpConnection httpConnection = null;
        InputStream stream = null;
        try {
            // The status shows the current retry count, so repeated attempts appear as
            // Connecting[1], Connecting[2], and so on.
            calculator.setStatus(new StringBuffer().append("Connecting[").append(retryCount).append("]...").toString());
            httpConnection = (HttpConnection)Connector.open(url, Connector.READ_WRITE);
            httpConnection.setRequestMethod("GET");
            httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded,charset=UTF-8");
            httpConnection.setRequestProperty("Cache-Control", "no-cache");
            httpConnection.setRequestProperty("Pragma", "no-cache");
            httpConnection.setRequestProperty("Accept", "application/octet-stream,text/xml,text/plain,UTF-8,*/*");
            httpConnection.setRequestProperty("Connection", "close");
            stream = httpConnection.openDataInputStream();
            calculator.setStatus("Opened");
            int count = 0;
            StringBuffer stringBuffer = new StringBuffer();
            int c;
            while (-1 != (c = stream.read())) {
                // The status is updated once per byte, showing how many bytes have been read
                // before this one.
                calculator.setStatus(new StringBuffer().append("Reading[").append(count).append("]").toString());
                stringBuffer.append((char)c);
                ++count;
            }
            String response = new String(stringBuffer.toString().getBytes());
            calculator.setStatus("processing...");
            calculator.processResponse(response);
            // The counter is reset only after processResponse returns normally.
            retryCount = 0;
        }
        catch (ConnectionNotFoundException connectionNotFoundException) {
            if (retryCount < 5) {
                ++retryCount;
                ServerClient.fetchRates(calculator, bean);
                return;
            }
            retryCount = 0;
            calculator.exitAllowed = true;
            calculator.setStatus("Problem with connect to server [E01]. Press any key exit and try later.");
            return;
        }
        catch (IOException iOException) {
            if (retryCount < 5) {
                ++retryCount;
                ServerClient.fetchRates(calculator, bean);
                return;
            }
            retryCount = 0;
            calculator.exitAllowed = true;
            calculator.setStatus("Problem with connect to server [E02]. Press any key exit and try later.");
            return;
        }
        catch (Exception exception) {
            if (retryCount < 5) {
                ++retryCount;
                ServerClient.fetchRates(calculator, bean);
                return;
            }
            retryCount = 0;
            calculator.exitAllowed = true;
            calculator.setStatus("Problem with connect to server [E03]. Press any key exit and try later.");
            return;
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            if (httpConnection != null) {
                try {
                    httpConnection.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
        }
    }
}
