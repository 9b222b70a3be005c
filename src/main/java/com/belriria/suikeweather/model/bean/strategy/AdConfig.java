/*
 * Pairs a string codeId with two int ids, configId and soltId. It has no toString, so printing it,
 * for example inside a StrategyConfigResponse, shows only the default Object form.
 */
package com.belriria.suikeweather.model.bean.strategy;

public class AdConfig {

    private String codeId;
    private int configId;
    private int soltId;

    public String getCodeId() {
        return codeId;
    }

    public int getConfigId() {
        return configId;
    }

    public int getSoltId() {
        return soltId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setSoltId(int soltId) {
        this.soltId = soltId;
    }
}
