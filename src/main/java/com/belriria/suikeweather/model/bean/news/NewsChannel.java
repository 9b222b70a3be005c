/*
 * Holds a news channel's two identifiers and its name, set either through the three-argument
 * constructor or through the setters.
 */
package com.belriria.suikeweather.model.bean.news;

/**
 * @Description 新闻频道实体类
 */
public class NewsChannel {

    /**
     * A boxed Long, so unlike the primitive id it can be null, which is its value after the
     * no-argument constructor.
     */
    private Long channelId;
    private int id;
    // 名称
    private String name;

    public NewsChannel(Long channelId, int id, String name) {

        this.channelId = channelId;
        this.id = id;
        this.name = name;
    }



    public Long getChannelId() {
        return channelId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }


    public NewsChannel() {
    }
}
