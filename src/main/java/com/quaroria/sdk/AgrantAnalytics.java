package com.quaroria.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belriria.suikeweather.util.DeviceUtil;
import com.belriria.suikeweather.util.Md5Util;
import com.quaroria.sdk.bean.RetInfo;
import com.quaroria.sdk.bean.TscuInfo;
import com.quaroria.sdk.net.APICallback;
import com.quaroria.sdk.net.Callback;
import com.quaroria.sdk.net.NetClient;
import com.quaroria.sdk.net.SimpleCallbackAdapter;
import com.quaroria.sdk.utils.SdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton entry point. setConfig must run before anything that calls checkInitialized, which
 * otherwise throws IllegalArgumentException.
 */
public class AgrantAnalytics {
    /**
     * BuildConfig.DEBUG is false in this build, so the production endpoints are chosen.
     */
    private static final boolean debug = BuildConfig.DEBUG;
    /** The setting (a system property) that holds the base URL of pt.js and mtker.gif. */
    public static final String SERVER_SETTING = "agrant.server";
    private AnalyticsConfig config;
    private EventParams eventParams;

    /**
     * The holder class creates the instance on first getInstance, and class initialisation makes
     * this thread-safe.
     */
    private static class InstanceHolder {
        private static final AgrantAnalytics instance = new AgrantAnalytics();
    }

    public static AgrantAnalytics getInstance() {
        return InstanceHolder.instance;
    }

    public void setConfig(AnalyticsConfig config) {
        this.config = config;
    }

    Context getContext() {
        checkInitialized();
        return this.config.getContext();
    }

    private String getScriptUrl() {
        return debug ? getTestPtScriptUrl() : getPtScriptUrl();
    }

    private String getGifUrl() {
        return debug ? getTestMtkerGifUrl() : getMtkerGifUrl();
    }

    private String getPtScriptUrl() {
        checkInitialized();
        return getServerUrl() + "/pt.js";
    }

    private String getTestPtScriptUrl() {
        return "http://test-server.example/pt.js";
    }

    private String getMtkerGifUrl() {
        return getServerUrl() + "/mtker.gif";
    }

    private String getServerUrl() {
        return System.getProperty(SERVER_SETTING, "https://t.agrantsem.com");
    }

    private String getTestMtkerGifUrl() {
        return "http://test-server.example/mtker.gif";
    }

    private void checkInitialized() {
        if (this.config == null) {
            throw new IllegalArgumentException("需要先调用#init方法");
        }
    }

    long getTimeout() {
        checkInitialized();
        return this.config.getTimeout();
    }

    private AgrantAnalytics() {
    }

    String getUserId() {
        if (this.eventParams == null) {
            return null;
        }
        return this.eventParams.getUserId();
    }

    public void setEventParams(EventParams eventParams) {
        this.eventParams = eventParams;
    }

    /**
     * The public methods catch and print every exception, so a missing config never reaches the
     * caller.
     */
    public void bindActivity(Activity activity) {
        try {
            checkInitialized();
            SessionFragment.bind(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postEvent(int eventId, Map<String, Object> data) {
        postEventAsync(eventId, data, null);
    }

    public void sendEvent(int eventId) {
        sendEvent(eventId, null);
    }

    public void sendEvent(int eventId, Map<String, Object> data) {
        sendEventSync(eventId, data, null);
    }

    /**
     * Sends the parameters as a GET to the gif endpoint; postEventAsync sends the same map as a
     * POST.
     */
    public void sendEventSync(int eventId, Map<String, Object> data, ArrayList<String> tags) {
        try {
            checkInitialized();
            NetClient.get(getGifUrl(), buildParams(eventId, data, tags, true), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postEventAsync(int eventId, Map<String, Object> data, ArrayList<String> tags) {
        try {
            checkInitialized();
            NetClient.post(getGifUrl(), buildParams(eventId, data, tags, true), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the flat parameter map. With withIds, each identifier is sent only when non-empty, as
     * MD5 hashes of its uppercase, lowercase and unchanged forms. Without it, the raw values are
     * put even when null.
     */
    private Map<String, Object> buildParams(int eventId, Map<String, Object> data, ArrayList<String> tags, boolean withIds) {
        Context context = getContext();
        Map<String, Object> params = new HashMap<>();
        params.put("atsc", "UTF-8");
        params.put("atsp", SdkUtils.getPlatform());
        params.put("atsl", SdkUtils.getLanguage(context));
        params.put("atstime", SdkUtils.getCurrentTime());
        params.put("atssr", SdkUtils.getScreenResolution(context));
        params.put("atsbr", "");
        params.put("atsos", SdkUtils.getOsVersion());
        if (withIds) {
            String mac = SdkUtils.getMacAddress(context);
            if (!TextUtils.isEmpty(mac)) {
                // For "aa:bb" this gives md5("AA:BB"), md5("aa:bb") and md5("aa:bb"); the last two
                // coincide when the value is already lowercase.
                params.put("atsmac", Md5Util.md5(mac.toUpperCase()));
                params.put("atsmac_dlml", Md5Util.md5(mac.toLowerCase()));
                params.put("atsmac_dml", Md5Util.md5(mac));

                // The second address is read only when the first one is non-empty.
                String localMac = SdkUtils.getLocalMacAddress(context);
                params.put("atsmac_lml", Md5Util.md5(localMac.toLowerCase()));
                params.put("atsmac_uml", Md5Util.md5(localMac.toUpperCase()));
                params.put("atsmac_ml", Md5Util.md5(localMac));
            }
            String did = DeviceUtil.getDeviceId(context);
            if (!TextUtils.isEmpty(did)){
                params.put("atsdid", Md5Util.md5(did.toUpperCase()));
                params.put("atsdid_ml", Md5Util.md5(did));
                params.put("atsdid_lml", Md5Util.md5(did.toLowerCase()));
            }
            String oaid = SDKPreferences.getInstance(context).getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                // Unlike the other identifiers, oaid is also sent raw next to its hashes.
                params.put("oaid", oaid);
                params.put("oaid_ml", Md5Util.md5(oaid));
                params.put("oaid_uml", Md5Util.md5(oaid.toUpperCase()));
                params.put("oaid_lml", Md5Util.md5(oaid.toLowerCase()));
            }
            String androidid = SdkUtils.getAndroidId(context);
            if (!TextUtils.isEmpty(androidid)) {
                params.put("androidid", Md5Util.md5(androidid));
                params.put("androidid_uml", Md5Util.md5(androidid.toUpperCase()));
                params.put("androidid_lml", Md5Util.md5(androidid.toLowerCase()));
            }
        } else {
            params.put("atsmac", SdkUtils.getMacAddress(context));
            params.put("atsdid", DeviceUtil.getDeviceId(context));
            params.put("oaid", SDKPreferences.getInstance(context).getOaid());
            params.put("androidid", SdkUtils.getAndroidId(context));
        }
        params.put("atsv", SdkUtils.getSdkVersion());
        params.put("atsversion", SdkUtils.getAppVersion(context));
        params.put("atscu", this.config.getAppId());
        params.put("atsch", this.config.getChannel());
        params.put("atsed", SdkUtils.getEdition(context));
        params.put("atsop", SdkUtils.getOperator(context));
        params.put("atsnet", SdkUtils.getNetworkType(context));
        params.put("atspg", SdkUtils.getPackageName(context));
        params.put("atsaid", this.config.getSubAppId());
        params.put("atsusid", getUserId());
        params.put("atsev", eventId);
        params.put("model", SdkUtils.getModel());
        if (tags != null) {
            // Tags are numbered from 1: [x, y] becomes atsp1=x and atsp2=y, next to the plain
            // "atsp" platform key.
            for (int i = 1; i < tags.size() + 1; i++) {
                params.put("atsp" + i, tags.get(i - 1));
            }
        }
        // Caller data is added last, so a key such as "atsev" in data overrides the built-in
        // value.
        if (data != null && !data.isEmpty()) {
            params.putAll(data);
        }
        return params;
    }

    /**
     * Posts event 900 only when the stored config is due, and saves the returned tscu on success.
     */
    void reportTscu() {
        checkInitialized();
        if (SDKPreferences.getInstance(getContext()).shouldRequestConfig()) {
            postWithData(EventIds.EVENT_TSCU_REPORT, null, new APICallback.CallbackAdapter<TscuInfo>(new APICallback<TscuInfo>() {
                @Override
                public void onSuccess(TscuInfo tscuInfo) {
                    SDKPreferences.getInstance(AgrantAnalytics.this.getContext()).saveTscu(tscuInfo.getTscu());
                    SDKPreferences.getInstance(AgrantAnalytics.this.getContext()).setLastGetConfigTime();
                }

                @Override
                public void onFailure(String code, String msg) {
                }
            }) {
                @Override
                public TscuInfo parse(JSONObject jsonObject) {
                    return TscuInfo.parseTscuInfo(jsonObject);
                }
            }, true);
        }
    }

    /**
     * Posts event 901 with the installed app list, only when due. The last report time is stored
     * on success only, so a failed report is due again at the next call.
     */
    void reportAppList() {
        checkInitialized();
        if (SDKPreferences.getInstance(getContext()).shouldReportAppList()) {
            JSONObject json = new JSONObject();
            try {
                json.put("applist", SdkUtils.getAppList(getContext()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postWithData(EventIds.EVENT_APP_LIST_REPORT, json, new SimpleCallbackAdapter(
                    new APICallback<RetInfo>() {
                        @Override
                        public void onSuccess(RetInfo response) {
                            SDKPreferences.getInstance(AgrantAnalytics.this.getContext()).setLastSalTime();
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                        }
                    }), false);
        }
    }

    /**
     * The body is {"event":"<id>","data":{...}} with the id as a string; the same id also goes in
     * the query as atsev. A data object passed in gets the id fields added to it.
     */
    private void postWithData(int eventId, JSONObject data, Callback callback, boolean withIds) {
        checkInitialized();
        JSONObject json = new JSONObject();
        try {
            json.put("event", eventId + "");
            if (data == null) {
                data = new JSONObject();
            }
            data.put("atscu", this.config.getAppId());
            data.put("atsaid", this.config.getSubAppId());
            data.put("atsmac", SdkUtils.getMacAddress(getContext()));
            data.put("atsdid", DeviceUtil.getDeviceId(getContext()));
            json.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body always carries the raw mac and device id, whatever withIds selects for the
        // query parameters.
        NetClient.postJson(SdkUtils.appendParams(getScriptUrl(), buildParams(eventId, null, null, withIds)), json.toString(), callback);
    }
}
