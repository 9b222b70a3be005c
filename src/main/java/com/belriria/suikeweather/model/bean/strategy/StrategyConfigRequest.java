/*
 * Carries three strings, appId, version and channel, for a strategy configuration request; the
 * fields start null and are filled through setters.
 */
package com.belriria.suikeweather.model.bean.strategy;

/**
 * @Description 策略中心请求实体
 */
public class StrategyConfigRequest {

    private String appId;
    private String version;
    private String channel;

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Quotes each value, so an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "StrategyConfigRequest{" +
                "appId='" + appId + '\'' +
                ", version='" + version + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
