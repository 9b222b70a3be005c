// Stand-in for the Tencent discovery ad SDK: an ad's app and where it leads.
package com.tencent.qqpim.discovery;

public class AdDisplayModel {
    public String uniqueKey;
    public String packageName;
    /** A page to open instead of downloading; empty when the app is downloaded. */
    public String jumpUrl;
    public String appDownloadUrl;
    public String text2;
}
