/*
 * Stand-in for the ad SDK's own server, on loopback: maps the SDK's code ids to the ad network's
 * app and slot ids from codes.txt beside it, keeps the reports it gets, and answers a feed upload
 * with the ads to show: one of each title, in upload order. The SDK finds it through the
 * csh.ad.server setting. Run by itself: java ... com.taltetro.ad.server.CshAdServer [port]
 * (default 8620, the setting's default).
 */
package com.taltetro.ad.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CshAdServer {
    /** Every report and upload body, in the order they came. */
    public final List<JsonObject> received = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, String[]> codes = new HashMap<>();
    private final HttpServer server;

    private CshAdServer(int port) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                CshAdServer.class.getResourceAsStream("codes.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 3 && !line.startsWith("#")) {
                    codes.put(fields[0], new String[]{fields[1], fields[2]});
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/code/mapping", exchange -> answer(exchange, mapping(query(exchange).get("codeId"))));
        server.createContext("/report/", exchange -> {
            received.add(body(exchange));
            answer(exchange, new JsonObject());
        });
        server.createContext("/feed/upload", exchange -> answer(exchange, feed(body(exchange))));
        server.start();
    }

    public static CshAdServer start(int port) throws IOException {
        return new CshAdServer(port);
    }

    public static void main(String[] args) throws IOException {
        CshAdServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8620);
        System.out.println("ad server stand-in at " + server.url());
    }

    /** The value for the csh.ad.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** {"codeInfo":{"appId","codeId"}}, or {} for a code id not in the data file. */
    private JsonObject mapping(String codeId) {
        JsonObject answer = new JsonObject();
        String[] ids = codes.get(codeId);
        if (ids != null) {
            JsonObject info = new JsonObject();
            info.addProperty("appId", ids[0]);
            info.addProperty("codeId", ids[1]);
            answer.add("codeInfo", info);
        }
        return answer;
    }

    private JsonObject feed(JsonObject upload) {
        received.add(upload);
        JsonArray items = new JsonArray();
        Set<String> titles = new HashSet<>();
        for (JsonElement ad : upload.getAsJsonArray("ads")) {
            JsonObject fields = ad.getAsJsonObject();
            if (titles.add(String.valueOf(fields.get("title")))) {
                items.add(fields.get("adid"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return params;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void answer(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
