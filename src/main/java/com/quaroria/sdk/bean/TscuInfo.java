/*
 * Adds the parsed data object to the RetInfo retcode. parseTscuInfo reads retcode like
 * RetInfo.parse and hands data to Tscu.parse, so a missing or non-object data leaves getTscu null.
 */
package com.quaroria.sdk.bean;

import org.json.JSONObject;

public class TscuInfo extends RetInfo {

    private Tscu tscu;

    public static TscuInfo parseTscuInfo(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        TscuInfo tscuInfo = new TscuInfo();
        tscuInfo.setRetCode(obj.optString(RET_CODE_KEY));
        tscuInfo.setTscu(Tscu.parse(obj.optJSONObject("data")));
        return tscuInfo;
    }

    public void setTscu(Tscu tscu) {
        this.tscu = tscu;
    }

    public Tscu getTscu() {
        return tscu;
    }
}
