package com.quaroria.sdk;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A loopback HTTP server that keeps each request it gets. {@link #route} is the test setting that
 * sends the https URLs of one host to it, so the hosts the code names stay as they are.
 */
public class RecordingServer {
    public static class Call {
        public final String method, path, query, body, userAgent;

        Call(String method, String path, String query, String body, String userAgent) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
            this.userAgent = userAgent;
        }
    }

    public final BlockingQueue<Call> calls = new LinkedBlockingQueue<>();
    private final HttpServer server;

    /** Answers every request with the given body, or with the pt.js answer for that path. */
    public RecordingServer(final String ptAnswer) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            String path = exchange.getRequestURI().getPath();
            calls.add(new Call(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    new String(body.toByteArray(), StandardCharsets.UTF_8), exchange.getRequestHeaders().getFirst("UA")));
            byte[] answer = (path.endsWith("pt.js") ? ptAnswer : "{\"retcode\":\"1\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public Call next() throws InterruptedException {
        return calls.poll(10, TimeUnit.SECONDS);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void route(String host) {
        System.setProperty("loopback.route." + host, String.valueOf(port()));
        if (System.getProperty("loopback.route") == null) {
            System.setProperty("loopback.route", "on");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    String port = System.getProperty("loopback.route." + url.getHost());
                    if (port == null) {
                        throw new IOException("no route to " + url.getHost());
                    }
                    return new URL("http", "127.0.0.1", Integer.parseInt(port), url.getFile()).openConnection();
                }
            });
        }
    }
}
