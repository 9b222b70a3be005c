package com.belriria.suikeweather.util;

import com.belriria.suikeweather.model.bean.strategy.AdConfig;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;

import java.util.List;

public class AdUtils {
    /**
     * Returns the code id of the first stored ad whose slot id equals slotId. It falls back to
     * defaultCodeId when no config is stored, the ad list is empty, or no slot matches.
     */
    public static String getAdCodeId(int slotId, String defaultCodeId) {
        StrategyConfigResponse strategyConfigResponse = PreferenceHelperImpl.getPreferenceHelperImpl().getStrategyConfig();
        if (strategyConfigResponse == null || ArrayUtil.isEmpty(strategyConfigResponse.getAd())) {
            return defaultCodeId;
        }
        List<AdConfig> ads = strategyConfigResponse.getAd();
        for (int i=0 ;i<ads.size();i++){
            if (ads.get(i).getSoltId() == slotId)
                return ads.get(i).getCodeId();
        }
        return defaultCodeId;
    }
}
