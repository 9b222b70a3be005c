/*
 * Stand-in for the analytics SDK's server (t.agrantsem.com), on loopback: keeps each event sent
 * to mtker.gif (GET query or POST form) and answers it; answers a config report (event 900 to
 * pt.js) with the atscu, ckf, getal and getalf that apps.properties beside it gives the report's
 * app id; keeps an app list (event 901) and acknowledges it. What it can't read, or an app it
 * doesn't know, it refuses with HTTP 400. The SDK finds it through the agrant.server setting.
 * Run by itself: java ... com.quaroria.server.AnalyticsServer [port] (default 8630).
 */
package com.quaroria.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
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
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

public class AnalyticsServer {
    /** Every event's parameters, in the order they came. */
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());
    /** Every config report and app list (the pt.js body), in the order they came. */
    public final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());

    private final Properties apps = new Properties();
    private final HttpServer server;

    /** Starts on the given loopback port (0 for a free one). */
    public AnalyticsServer(int port) throws IOException {
        try (InputStream in = AnalyticsServer.class.getResourceAsStream("apps.properties")) {
            apps.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mtker.gif", exchange -> {
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            params.putAll(params(body(exchange)));
            answer(exchange, event(params));
        });
        server.createContext("/pt.js", exchange -> answer(exchange, report(body(exchange))));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AnalyticsServer server = new AnalyticsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8630);
        System.out.println("analytics server stand-in at " + server.url());
    }

    /** The value for the agrant.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** {"retcode":"1"} for an event of a known app, else null. */
    private JsonObject event(Map<String, String> params) {
        if (!params.containsKey("atsev") || !apps.containsKey(params.get("atscu") + ".atscu")) {
            return null;
        }
        events.add(params);
        return ok();
    }

    /**
     * {"retcode":"1","data":{"atscu","ckf","getal","getalf"}} for a config report, {"retcode":"1"}
     * for an app list, or null for a report it can't read or of an app it doesn't know.
     */
    private JsonObject report(String body) {
        try {
            JsonObject report = JsonParser.parseString(body).getAsJsonObject();
            String event = report.get("event").getAsString();
            JsonObject data = report.getAsJsonObject("data");
            String app = data.get("atscu").getAsString();
            boolean appList = "901".equals(event) && data.get("applist").isJsonArray();
            if (!apps.containsKey(app + ".atscu") || !"900".equals(event) && !appList) {
                return null;
            }
            reports.add(report);
            JsonObject answer = ok();
            if (!appList) {
                JsonObject tscu = new JsonObject();
                for (String key : new String[]{"atscu", "ckf", "getal", "getalf"}) {
                    tscu.addProperty(key, apps.getProperty(app + "." + key));
                }
                answer.add("data", tscu);
            }
            return answer;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("retcode", "1");
        return answer;
    }

    /** The pairs of a query or form, decoded. */
    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return params;
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(exchange.getRequestBody(),
                StandardCharsets.UTF_8))) {
            return in.lines().collect(Collectors.joining("\n"));
        }
    }

    /** The answer as JSON, or a refusal (HTTP 400, no body) for null. */
    private static void answer(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 400 : 200, answer == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
