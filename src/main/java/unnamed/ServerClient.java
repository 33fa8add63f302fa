package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class ServerClient {
    /**
     * Counts attempts for whichever request runs; checkVersion and fetchRates share it. It starts
     * at 1 and is set to 0 once a request ends in success or a final failure.
     */
    private static int retryCount = 1;

    /**
     * Reads the version response. A body of "1" passes. Another integer reports an old app, and
     * non-numeric text reports a wrong response. exitAllowed and repaintPending on the splash
     * record the outcome.
     */
    public static void checkVersion(SplashCanvas object) {
        String string = "http://rates.example/VersionResponse?version=";
        String string2 = "";
        HttpConnection httpConnection = null;
        Object object2 = null;
        try {
            ((SplashCanvas)object).setStatus("prepare connection");
            // Mode 3 is Connector.READ_WRITE.
            httpConnection = (HttpConnection)Connector.open(string, 3);
            httpConnection.setRequestMethod("GET");
            httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded,charset=UTF-8");
            httpConnection.setRequestProperty("Cache-Control", "no-cache");
            httpConnection.setRequestProperty("Pragma", "no-cache");
            httpConnection.setRequestProperty("Accept", "application/octet-stream,text/xml,text/plain,UTF-8,*/*");
            httpConnection.setRequestProperty("Connection", "close");
            ((SplashCanvas)object).setStatus(new StringBuffer().append("attempt ").append(retryCount).append(" connect to server").toString());
            object2 = httpConnection.openDataInputStream();
            ((SplashCanvas)object).setStatus("connection opened");
            int n = 0;
            // getLength returns -1 when the length is unknown. Then bytes are read one by one
            // until end of stream, each widened to a char and re-encoded with the platform default
            // charset.
            if ((n = (int)httpConnection.getLength()) > 0) {
                byte[] byArray = new byte[n];
                ((InputStream)object2).read(byArray);
                string2 = new String(byArray, "UTF-8");
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                int n2 = 0;
                while ((n2 = ((InputStream)object2).read()) != -1) {
                    n = (int)((char)n2);
                    stringBuffer.append((char)n);
                }
                string2 = new String(stringBuffer.toString().getBytes());
            }
        }
        catch (ConnectionNotFoundException connectionNotFoundException) {
            // Retries by recursion until retryCount reaches 5. This call's stream and connection
            // are closed in finally only after the nested attempt returns.
            if (retryCount < 5) {
                ++retryCount;
                ServerClient.checkVersion((SplashCanvas)object);
                return;
            }
            // After the last failed attempt, exitAllowed lets any key press end the app.
            retryCount = 0;
            ((SplashCanvas)object).exitAllowed = true;
            ((SplashCanvas)object).setStatus("Problem with connect to server [E01]. Press any key exit and try later.");
            return;
        }
        catch (IOException iOException) {
            if (retryCount < 5) {
                ++retryCount;
                ServerClient.checkVersion((SplashCanvas)object);
                return;
            }
            retryCount = 0;
            ((SplashCanvas)object).exitAllowed = true;
            ((SplashCanvas)object).setStatus("Problem with connect to server [E02]. Press any key exit and try later.");
            return;
        }
        catch (Exception exception) {
            if (retryCount < 5) {
                ++retryCount;
                ServerClient.checkVersion((SplashCanvas)object);
                return;
            }
            retryCount = 0;
            ((SplashCanvas)object).exitAllowed = true;
            ((SplashCanvas)object).setStatus("Problem with connect to server [E03]. Press any key exit and try later.");
            return;
        }
        finally {
            if (object2 != null) {
                try {
                    ((InputStream)object2).close();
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
        // Exit already allowed means the app is leaving, so the response is not parsed.
        if (((SplashCanvas)object).exitAllowed) {
            retryCount = 0;
            return;
        }
        try {
            // trim lets a body such as "1\n" still parse to 1.
            int n = Integer.parseInt(string2.trim());
            if (1 == n) {
                ((SplashCanvas)object).setStatus("version check");
                ((SplashCanvas)object).exitAllowed = false;
                ((SplashCanvas)object).repaintPending = true;
                retryCount = 0;
                return;
            }
            ((SplashCanvas)object).setStatus("your app is old. Press any key exit and download new version.");
            ((SplashCanvas)object).exitAllowed = true;
            ((SplashCanvas)object).repaintPending = false;
            retryCount = 0;
            return;
        }
        catch (NumberFormatException numberFormatException) {
            retryCount = 0;
            ((SplashCanvas)object).setStatus("wrong response from server, close app and try later");
            ((SplashCanvas)object).exitAllowed = true;
            ((SplashCanvas)object).repaintPending = false;
        }
    }

    /**
     * Requests rates for the bean's query and passes the whole body to processResponse. Any
     * exception from processResponse is caught below and triggers a new request, with the same
     * retry limit.
     */
    public static void fetchRates(CalculatorScreen object, RateBean object2) {
        String string = new StringBuffer().append("http://rates.example/RateResponse?").append(object2.toQueryString()).toString();
        HttpConnection httpConnection = null;
        Object object3 = null;
        try {
            ((CalculatorScreen)object).setStatus(new StringBuffer().append("Connecting[").append(retryCount).append("]...").toString());
            httpConnection = (HttpConnection)Connector.open(string, 3);
            httpConnection.setRequestMethod("GET");
            httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded,charset=UTF-8");
            httpConnection.setRequestProperty("Cache-Control", "no-cache");
            httpConnection.setRequestProperty("Pragma", "no-cache");
            httpConnection.setRequestProperty("Accept", "application/octet-stream,text/xml,text/plain,UTF-8,*/*");
            httpConnection.setRequestProperty("Connection", "close");
            object3 = httpConnection.openDataInputStream();
            ((CalculatorScreen)object).setStatus("Opened");
            int n = 0;
            StringBuffer stringBuffer = new StringBuffer();
            int n2;
            while (-1 != (n2 = ((InputStream)object3).read())) {
                ((CalculatorScreen)object).setStatus(new StringBuffer().append("Reading[").append(n).append("]").toString());
                stringBuffer.append((char)n2);
                ++n;
            }
            String string2 = new String(stringBuffer.toString().getBytes());
            ((CalculatorScreen)object).setStatus("processing...");
            ((CalculatorScreen)object).processResponse(string2);
            retryCount = 0;
        }
        catch (ConnectionNotFoundException connectionNotFoundException) {
            if (retryCount < 5) {
                ++retryCount;
                ServerClient.fetchRates((CalculatorScreen)object, (RateBean)object2);
                return;
            }
            retryCount = 0;
            ((CalculatorScreen)object).exitAllowed = true;
            ((CalculatorScreen)object).setStatus("Problem with connect to server [E01]. Press any key exit and try later.");
            return;
        }
        catch (IOException iOException) {
            if (retryCount < 5) {
                ++retryCount;
                ServerClient.fetchRates((CalculatorScreen)object, (RateBean)object2);
                return;
            }
            retryCount = 0;
            ((CalculatorScreen)object).exitAllowed = true;
            ((CalculatorScreen)object).setStatus("Problem with connect to server [E02]. Press any key exit and try later.");
            return;
        }
        catch (Exception exception) {
            if (retryCount < 5) {
                ++retryCount;
                ServerClient.fetchRates((CalculatorScreen)object, (RateBean)object2);
                return;
            }
            retryCount = 0;
            ((CalculatorScreen)object).exitAllowed = true;
            ((CalculatorScreen)object).setStatus("Problem with connect to server [E03]. Press any key exit and try later.");
            return;
        }
        finally {
            // Closes the stream before the connection; close failures are only printed.
            if (object3 != null) {
                try {
                    ((InputStream)object3).close();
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
