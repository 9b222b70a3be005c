/*
 * Deprecated counterpart of GetRequest that reports through AgrantAnalytics.postEventAsync
 * instead. The event id comes from the "atsev" entry of params via Utils.toInt, or is 0 when
 * params is null, and each report call sends the stored id, params and extras again.
 */
package com.quaroria.sdk.RequestMethod;

import android.content.Context;

import com.quaroria.sdk.AgrantAnalytics;
import com.quaroria.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

@Deprecated
public class PostRequest {
    private Map<String, Object> params;
    private ArrayList<String> extras;
    private int eventId;

    public PostRequest(final Context context, Map<String, Object> params, ArrayList<String> extras){
        this(context,params,extras,null);
    }

    public void report() {
        AgrantAnalytics.getInstance().postEventAsync(eventId, params, extras);
    }

    public PostRequest(Context context, Map<String, Object> params, ArrayList<String> extras, String url) {
        eventId = (params == null ? 0 : Utils.toInt(params.get("atsev")));
        this.params = params;
        this.extras = extras;
    }



}
