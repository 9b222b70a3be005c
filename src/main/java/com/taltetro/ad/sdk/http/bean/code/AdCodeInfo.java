package com.taltetro.ad.sdk.http.bean.code;

/**
 * The ad network's app id and slot id that one of the SDK's code ids stands for.
 */
public class AdCodeInfo {
    private String appId;
    private String codeId;

    public String getAppId() {
        return appId;
    }

    public String getCodeId() {
        return codeId;
    }
}
