/*
 * Carries the parameters of a news list request, a numeric id, a string before value and a channel
 * name, each set separately through its own setter.
 */
package com.belriria.suikeweather.model.bean.news;

/**
 * @Description 新闻列表详细请求实体
 */
public class NewsItemRequest {

    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long id;
    private String before;
    // 频道名
    private String channelName;

    public String getBefore() {
        return before;
    }

    public String getChannelName() {
        return channelName;
    }

    public long getId() {
        return id;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setId(long id) {
        this.id = id;
    }
}
