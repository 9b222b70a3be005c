/*
 * Holds the retcode string of a JSON response; CallbackAdapter treats SUCCESS_CODE "1" as success
 * and any other value as failure.
 */
package com.quaroria.sdk.bean;

import org.json.JSONObject;

public class RetInfo {
    public static final String SUCCESS_CODE = "1";
    static final String RET_CODE_KEY = "retcode";
    private String retCode;

    /**
     * optString yields "" for a missing retcode, so null comes back only for a null object.
     */
    public static RetInfo parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        RetInfo retInfo = new RetInfo();
        retInfo.setRetCode(obj.optString(RET_CODE_KEY));
        return retInfo;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

}
