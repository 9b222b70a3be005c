/*
 * Stand-in for the Tencent TMSDK coin SDK's ad configuration. The service that assigns ad positions
 * can't be had: each coin task type is its own rewarded-video position. checkParam passes a config
 * with a business type and a timeout, else null; a null config gets position 0 (no ad).
 */
package com.tmsdk.module.coin;

public class AdConfigManager {

    public static AdConfig checkParam(AdConfig config, long timeoutMs) {
        return config != null && config.businessType > 0 && timeoutMs > 0 ? config : null;
    }

    public static AdRequestData getSimplePositionAdConfig(AdConfig config) {
        AdRequestData data = new AdRequestData();
        data.positionId = config == null ? 0 : config.businessType;
        return data;
    }
}
