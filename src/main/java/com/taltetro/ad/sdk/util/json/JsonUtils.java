/*
 * Sets one key on a JSONObject and prints any JSONException, so a failed put leaves the key unset
 * and callers need no try block.
 */
package com.taltetro.ad.sdk.util.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
