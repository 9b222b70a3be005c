/*
 * Holds the strategy configuration returned for one appId, version and channel, made of int
 * settings plus lists of icon and ad entries. It is a mutable Serializable bean whose setters
 * replace whole values. Its list getters hand back the stored list itself, so changes made through
 * a returned list show up in this object.
 */
package com.belriria.suikeweather.model.bean.strategy;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 策略中心配置信息返回实体类
 */
public class StrategyConfigResponse implements Serializable {

    /**
     * Each int field reads 0 and each list reads null until its setter runs, so an unset list must
     * be checked for null before it is iterated.
     */
    private int configId;
    private String appId;
    private String version;
    private String channel;
    private int status;
    private int newsTabSwitch;
    private int timeGap;
    private int frequency;
    private List<IconConfig> icon;
    private List<AdConfig> ad;

    public List<AdConfig> getAd() {
        return ad;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public int getConfigId() {
        return configId;
    }

    public int getFrequency() {
        return frequency;
    }

    public List<IconConfig> getIcon() {
        return icon;
    }

    public int getNewsTabSwitch() {
        return newsTabSwitch;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeGap() {
        return timeGap;
    }

    public String getVersion() {
        return version;
    }

    public void setAd(List<AdConfig> ad) {
        this.ad = ad;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setIcon(List<IconConfig> icon) {
        this.icon = icon;
    }

    public void setNewsTabSwitch(int newsTabSwitch) {
        this.newsTabSwitch = newsTabSwitch;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeGap(int timeGap) {
        this.timeGap = timeGap;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Appends icon and ad through their own toString. A null list prints as null, and AdConfig
     * entries print in the default Object form because AdConfig has no toString.
     */
    @Override
    public String toString() {
        return "StrategyConfigResponse{" +
                "configId=" + configId +
                ", appId='" + appId + '\'' +
                ", version='" + version + '\'' +
                ", channel='" + channel + '\'' +
                ", status=" + status +
                ", newsTabSwitch=" + newsTabSwitch +
                ", timeGap=" + timeGap +
                ", frequency=" + frequency +
                ", icon=" + icon +
                ", ad=" + ad +
                '}';
    }
}
