// Stand-in for the reader engine's platform setup: it keeps the host's reader key.
package com.zhangyue.iReader.thirdplatform;

public class SdkManager {
    private static String appKey;

    public static void initSdk(String key) {
        appKey = key;
    }
}
