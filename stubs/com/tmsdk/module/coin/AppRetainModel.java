// Stand-in for the Tencent TMSDK coin SDK: the record of an advertised app downloaded or installed
// through an ad, kept for the app-retain coin tasks.
package com.tmsdk.module.coin;

public class AppRetainModel {
    public long time;
    public String packageName;
    public int versionCode;
    public String uniqueKey;
    /** Where the app came from: the downloaded file's path, or empty. */
    public String from;
    /** 1 downloaded, 2 installed. */
    public int type;
    public String title;
    public String cta;
    public String icon;
    public int clickNum;

    public AppRetainModel(long time, String packageName, int versionCode, String uniqueKey, String from, int type,
                          String title, String cta, String icon) {
        this.time = time;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.uniqueKey = uniqueKey;
        this.from = from;
        this.type = type;
        this.title = title;
        this.cta = cta;
        this.icon = icon;
    }
}
