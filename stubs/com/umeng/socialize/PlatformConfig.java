// Stand-in for the Umeng share SDK: the keys of the platforms shared to. WeChat shares need its app id.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
    }
}
