/*
 * Each get or post runs on a new thread through HttpURLConnection, with 15-second connect and read
 * timeouts. A 200 body is read as UTF-8 text and sent to the listener as EVENT_DATA. Any other
 * status, a timeout or any other exception arrives as EVENT_ERROR with the exception. The listener
 * is called on the request's thread, not the main thread.
 */
package net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request on its own thread; the outcome goes to the listener on that thread.
 */
public class HttpChannel {
    public static final int EVENT_ERROR = 0;
    public static final int EVENT_DATA = 5;

    public enum CacheMode {
        NET_ONLY(0);

        private final int value;

        CacheMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private HttpEventListener listener;

    public void setListener(HttpEventListener listener) {
        this.listener = listener;
    }

    public void get(String url) {
        request(url, null);
    }

    public void post(String url, byte[] data) {
        request(url, data);
    }

    /**
     * data decides the method: null sends a GET, and any array, even an empty one, sends a POST.
     */
    private void request(final String url, final byte[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (data != null) {
                        // setDoOutput must come before getOutputStream, which opens the request
                        // body.
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(data);
                        }
                    }
                    // getResponseCode sends the request and waits. Any code but 200 becomes an
                    // IOException whose message holds the code and URL.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        // read returns -1 at end of stream, which ends the loop; 0 cannot occur
                        // with this non-empty buffer.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    // The body is always decoded as UTF-8, whatever charset the response declares.
                    notifyListener(EVENT_DATA, body.toString("UTF-8"));
                } catch (Exception e) {
                    notifyListener(EVENT_ERROR, e);
                }
            }
        }, "HttpChannel").start();
    }

    /**
     * The listener is read when the request ends, so it must be set before then; with none set,
     * the outcome is dropped.
     */
    private void notifyListener(int msgType, Object obj) {
        if (listener != null) {
            listener.onHttpEvent(this, msgType, obj);
        }
    }
}
