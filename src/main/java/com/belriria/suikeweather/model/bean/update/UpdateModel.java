/*
 * Serializable description of an app update, made of an int policy, a url, release notes, a
 * version code and name, and an md5 string. Each value is read and written through plain accessors
 * with no checks.
 */
package com.belriria.suikeweather.model.bean.update;

import java.io.Serializable;

/**
 * @Description 系统更新
 */
public class UpdateModel implements Serializable {

    private int policy;
    private String url;
    private String releaseNotes;
    /**
     * Reads 0 until set, while the string fields read null.
     */
    private int versionCode;
    private String versionName;
    private String md5;

    public String getMd5() {
        return md5;
    }

    public int getPolicy() {
        return policy;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
