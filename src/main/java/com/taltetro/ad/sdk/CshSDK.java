package com.taltetro.ad.sdk;

import android.content.Context;

/**
 * The SDK's entry, one instance (INSTANCE, as a Kotlin object is called). The app id set here
 * goes with every call to the ad server.
 */
public class CshSDK {
    public static final CshSDK INSTANCE = new CshSDK();

    private String appId;

    private CshSDK() {
    }

    public void setAppId(Context context, String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
