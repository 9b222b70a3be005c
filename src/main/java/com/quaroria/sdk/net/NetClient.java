/*
 * Shortcut entry points that build a Request, attach the callback and start it at once, returning
 * the Request so the caller can cancel or restart it. get puts the map in the URL and post
 * form-encodes it into the body, while postJson sends the JSON text with a JSON Content-Type; all
 * use the 5000 ms default timeout.
 */
package com.quaroria.sdk.net;

import java.util.Map;

/**
 * 通用网络请求
 */
public class NetClient {

    public static Request post(String url, Map<String, Object> map, Callback callback) {
        return request(url, Request.METHOD_POST, map, callback);
    }

    public static Request get(String url, Map<String, Object> map, Callback callback) {
        return request(url, Request.METHOD_GET, map, callback);
    }

    public static Request postJson(String url, String json, Callback callback) {
        Request req = new Request.Builder(url)
                .setMethod(Request.METHOD_POST)
                .setBody(new ParamBodyContent(Request.CONTENT_TYPE_JSON, json))
                .build();
        req.setCallback(callback);
        req.execute();
        return req;
    }

    public static Request request(String url, String method, Map<String, Object> map, Callback callback) {
        Request req = new Request.Builder(url)
                .setMethod(method)
                .setParams(map)
                .build();
        req.setCallback(callback);
        req.execute();
        return req;
    }

}
