/*
 * Runs a loopback HTTP server on the JDK's built-in com.sun.net.httpserver, started on a free port
 * by the constructor. One handler records each request's path, raw query and UA header into a
 * blocking queue and answers 200 with no body. Tests read the calls in arrival order with next,
 * build URLs from port, and shut it down with stop.
 */
package com.quaroria.sdk;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A loopback HTTP server that keeps each request it gets.
 */
public class RecordingServer {
    public static class Call {
        public final String path, query, userAgent;

        Call(String path, String query, String userAgent) {
            this.path = path;
            // A request without a query is stored as "", so callers can compare the query without
            // a null check.
            this.query = query == null ? "" : query;
            this.userAgent = userAgent;
        }
    }

    /**
     * A blocking queue because the server's handler thread adds calls while the test thread polls.
     */
    public final BlockingQueue<Call> calls = new LinkedBlockingQueue<>();
    private final HttpServer server;

    /** Answers every request with an empty 200. */
    public RecordingServer() throws IOException {
        // Port 0 picks a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            calls.add(new Call(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("UA")));
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public Call next() throws InterruptedException {
        // Waits up to 10 s and returns null if no request arrived.
        return calls.poll(10, TimeUnit.SECONDS);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }
}
