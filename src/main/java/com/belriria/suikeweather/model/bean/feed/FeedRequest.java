/*
 * Feedback request body filled only through setters: app id, package name, platform code and
 * content. It has no getters.
 */
package com.belriria.suikeweather.model.bean.feed;

/**
 * @Description 意见反馈请求实体
 */
public class FeedRequest {

    private String appId;
    private String pkgName;
    private int platform;
    // 反馈内容
    private String content;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
