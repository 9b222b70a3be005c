// Stand-in for the reader platform's charge and cloud-sync servers, on loopback. The app reaches
// it through the system property reader.server (its base URL; see app/URL). Charge answers come
// from the request and reader-server.properties; uploaded notes are kept per user.
// Run alone: ReaderServer [port [data file]].
package com.zhangyue.iReader.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public class ReaderServer {
    public static final String DATA = "stubs/com/zhangyue/iReader/server/reader-server.properties";
    private final HttpServer server;
    private final Properties data = new Properties();
    private final Map<String, JSONArray> books = new ConcurrentHashMap<>();

    /** Starts on the given loopback port (0 for a free one). */
    public ReaderServer(int port, File dataFile) throws IOException {
        try (InputStream in = new FileInputStream(dataFile)) {
            data.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/charge/userAndBook", exchange -> answer(exchange, charge(query(exchange))));
        server.createContext("/sync/upload", exchange -> {
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                answer(exchange, upload(JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8))));
            } catch (IOException | RuntimeException e) {
                answer(exchange, new JSONObject().fluentPut("a", 1).fluentPut("msg", "bad body: " + e));
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The books uploaded for a user, each with its notes. */
    public JSONArray books(String user) {
        return books.getOrDefault(user, new JSONArray());
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject charge(Map<String, String> query) {
        String bookId = query.get("bookId");
        if (bookId == null) {
            return new JSONObject().fluentPut("a", 1).fluentPut("msg", "no bookId");
        }
        boolean inGroup = Arrays.asList(data.getProperty("group.users", "").split(",")).contains(query.get("usr"));
        String begin = data.getProperty("charge." + bookId);
        JSONObject book = new JSONObject().fluentPut("a", bookId).fluentPut("b", begin == null ? 0 : 1)
                .fluentPut("c", begin == null ? 0 : Integer.parseInt(begin));
        JSONObject payload = new JSONObject().fluentPut("a", new JSONObject().fluentPut("a", inGroup ? 1 : 0))
                .fluentPut("b", new JSONArray().fluentAdd(book));
        return new JSONObject().fluentPut("a", 0).fluentPut("e", payload);
    }

    private JSONObject upload(JSONObject body) {
        String user = body.getString("usr");
        JSONArray uploaded = body.getJSONArray("books");
        if (user == null || uploaded == null) {
            return new JSONObject().fluentPut("a", 1).fluentPut("msg", "no usr or books");
        }
        books.computeIfAbsent(user, key -> new JSONArray()).addAll(uploaded);
        return new JSONObject().fluentPut("a", 0).fluentPut("e", new JSONObject().fluentPut("books", books(user).size()));
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, JSONObject json) throws IOException {
        byte[] body = json.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ReaderServer server = new ReaderServer(args.length > 0 ? Integer.parseInt(args[0]) : 8095,
                new File(args.length > 1 ? args[1] : DATA));
        System.out.println("reader server at " + server.url());
    }
}
