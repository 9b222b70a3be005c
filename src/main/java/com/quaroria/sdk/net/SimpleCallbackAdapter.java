/*
 * Adapter for responses that only need the retcode: parsing goes through RetInfo.parse, so the
 * callback receives a plain RetInfo.
 */
package com.quaroria.sdk.net;

import com.quaroria.sdk.bean.RetInfo;

import org.json.JSONObject;

public class SimpleCallbackAdapter extends APICallback.CallbackAdapter<RetInfo> {
    public SimpleCallbackAdapter(APICallback callback) {
        super(callback);
    }

    @Override
    public RetInfo parse(JSONObject jsonObject) {
        return RetInfo.parse(jsonObject);
    }
}
