/*
 * Builds every request URL from a system property, with a fixed fallback base. Code-mapping
 * lookups and feed uploads go through NetClient with a callback that parses the JSON answer with
 * Gson. Event and channel-result reports are posted with no callback. Event bodies share one set
 * of fields, and rewarded video reports add the configuration's user id. Code mappings are cached
 * as raw answer text in a private SharedPreferences file. requestCodeMapping does not write that
 * cache, so the caller stores the raw answer through cacheCodeMapping.
 */
package com.taltetro.ad.sdk.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quaroria.sdk.net.Callback;
import com.quaroria.sdk.net.NetClient;
import com.quaroria.sdk.net.ResultInfo;
import com.taltetro.ad.sdk.CshSDK;
import com.taltetro.ad.sdk.config.RewardVideoAdConfiguration;
import com.taltetro.ad.sdk.http.bean.code.AdCodeResponse;
import com.taltetro.ad.sdk.http.bean.feed.FeedAdResponse;
import com.taltetro.ad.sdk.util.json.JsonUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's calls to its ad server: code-id mappings (fetched, and cached as the raw answer),
 * event and channel-result reports, and the feed upload. Answers come on the main thread.
 */
public class AdApiClient {
    /** The setting (a system property) that holds the ad server's base URL. */
    public static final String SERVER_SETTING = "csh.ad.server";
    /**
     * Used only when the system property is unset. url() reads the property on every call, so a
     * change applies to the next request.
     */
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8620";

    /**
     * Name of the private SharedPreferences file that holds raw code-mapping answers.
     */
    private static final String CODE_CACHE = "csh_code_cache";
    /**
     * One Gson instance is shared by all parses; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    /**
     * The path is appended as is, so it begins with a slash, for example the base followed by
     * "/code/mapping".
     */
    private static String url(String path) {
        return System.getProperty(SERVER_SETTING, DEFAULT_SERVER) + path;
    }

    /**
     * The mapping cached under codeId followed by requestCode, or null when none is cached or
     * it cannot be read.
     */
    public static AdCodeResponse getCachedCodeMapping(Context context, int requestCode, String codeId) {
        // The key joins codeId with the request code's decimal digits: codeId "abc" with
        // requestCode 1 reads key "abc1".
        String raw = prefs(context).getString(codeId + requestCode, null);
        try {
            // A missing entry and an unparseable one both return null, so a bad entry acts as a
            // cache miss.
            return raw == null ? null : GSON.fromJson(raw, AdCodeResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The key is stored as given, so it must be built as codeId followed by requestCode for
     * getCachedCodeMapping to find it.
     */
    public static void cacheCodeMapping(Context context, String key, String rawResponse) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putString(key, rawResponse).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(CODE_CACHE, Context.MODE_PRIVATE);
    }

    public static void requestCodeMapping(Context context, int requestCode, String codeId, APICallback<AdCodeResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        // The request code is sent under the name "channel", as in every other body here.
        params.put("appId", CshSDK.INSTANCE.getAppId());
        params.put("codeId", codeId);
        params.put("channel", requestCode);
        NetClient.get(url("/code/mapping"), params, parsed(AdCodeResponse.class, callback));
    }

    public static void uploadFeedAds(Context context, String codeId, int requestCode, String slotId, JSONArray ads, APICallback<FeedAdResponse> callback) {
        // The event name is null, and org.json's put with a null value removes the key, so the
        // upload carries no event field.
        JSONObject body = event(requestCode, codeId, slotId, null);
        JsonUtils.put(body, "ads", ads);
        NetClient.postJson(url("/feed/upload"), body.toString(), parsed(FeedAdResponse.class, callback));
    }

    /**
     * A non-200 result goes to onFailure with its code and message. A 200 result is parsed as
     * type, and a parse exception or a null result, such as from an empty body, goes to onFailure
     * with code 0.
     */
    private static <T> Callback parsed(final Class<T> type, final APICallback<T> callback) {
        return new Callback() {
            @Override
            public void onResult(ResultInfo resultInfo) {
                // Only exactly 200 counts as success, so other 2xx codes fail too.
                if (resultInfo.getCode() != HttpURLConnection.HTTP_OK) {
                    callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                    return;
                }
                T result;
                try {
                    // On success the result's message is the response body that gets parsed.
                    result = GSON.fromJson(resultInfo.getMessage(), type);
                } catch (Exception e) {
                    result = null;
                }
                if (result == null) {
                    callback.onFailure(0, "数据格式异常");
                } else {
                    // Both the raw text and the parsed object are passed, so a caller can cache
                    // the raw text.
                    callback.onResponse(resultInfo.getMessage(), result);
                }
            }
        };
    }

    /**
     * One channel's outcome for a request: result is "1" when it filled, else an error mark;
     * cost is the time since startTime.
     */
    public static JSONObject buildChannelResult(int requestCode, String result, int status, String slotId, long startTime, int extra) {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "channel", requestCode);
        JsonUtils.put(json, "result", result);
        JsonUtils.put(json, "status", status);
        JsonUtils.put(json, "slotId", slotId);
        // This assumes startTime came from System.currentTimeMillis(); a start 850 ms ago gives a
        // cost of 850.
        JsonUtils.put(json, "cost", System.currentTimeMillis() - startTime);
        JsonUtils.put(json, "extra", extra);
        return json;
    }

    public static void reportChannelResults(Context context, String codeId, int state, Map<String, JSONObject> results) {
        JSONObject body = new JSONObject();
        JsonUtils.put(body, "appId", CshSDK.INSTANCE.getAppId());
        JsonUtils.put(body, "codeId", codeId);
        JsonUtils.put(body, "state", state);
        // Only the map's values are sent, in its iteration order, and the keys are dropped.
        JsonUtils.put(body, "results", new JSONArray(results.values()));
        post("/report/channel", body);
    }

    /** An ad's event, named after the ad network's callback it came from. */
    public static void reportAdEvent(Context context, int requestCode, String codeId, String slotId, String event) {
        // This is a one-shot post; nothing here sees whether it arrived.
        post("/report/event", event(requestCode, codeId, slotId, event));
    }

    /** A rewarded video's event, with the user it rewards. */
    public static void reportEvent(Context context, String event, String codeId, String slotId, int requestCode, RewardVideoAdConfiguration configuration) {
        reportEvent(event(requestCode, codeId, slotId, event), configuration);
    }

    public static void reportRewardVerifyEvent(Context context, String event, String codeId, String slotId, int requestCode, RewardVideoAdConfiguration configuration,
                                               boolean rewardVerify, int rewardAmount, String rewardName) {
        // Starts from the common body, then adds the verification outcome and the reward the ad
        // network reported.
        JSONObject json = event(requestCode, codeId, slotId, event);
        JsonUtils.put(json, "rewardVerify", rewardVerify);
        JsonUtils.put(json, "rewardAmount", rewardAmount);
        JsonUtils.put(json, "rewardName", rewardName);
        reportEvent(json, configuration);
    }

    /** A rewarded video's download step: event is EVENT_APP_DOWNLOAD, step which one. */
    public static void reportDownloadEvent(Context context, String event, String codeId, String slotId, int requestCode, RewardVideoAdConfiguration configuration, String step) {
        JSONObject json = event(requestCode, codeId, slotId, event);
        JsonUtils.put(json, "step", step);
        reportEvent(json, configuration);
    }

    private static void reportEvent(JSONObject json, RewardVideoAdConfiguration configuration) {
        // configuration must not be null. A null user id is dropped from the body, because
        // org.json's put with null removes the key.
        JsonUtils.put(json, "userId", configuration.getUserID());
        post("/report/event", json);
    }

    private static JSONObject event(int requestCode, String codeId, String slotId, String event) {
        JSONObject json = new JSONObject();
        // These five fields open every event body; a null slotId or event leaves that key out.
        JsonUtils.put(json, "appId", CshSDK.INSTANCE.getAppId());
        JsonUtils.put(json, "codeId", codeId);
        JsonUtils.put(json, "channel", requestCode);
        JsonUtils.put(json, "slotId", slotId);
        JsonUtils.put(json, "event", event);
        return json;
    }

    private static void post(String path, JSONObject body) {
        // No callback is passed, so report failures are neither seen nor retried here.
        NetClient.postJson(url(path), body.toString(), null);
    }
}
