/*
 * Checks that a strategy config request for this app's ad slot id returns a config from the local
 * backend that DataLayerTest starts, and that DataManager keeps it as the pending config. An
 * unknown app id gets a response that is neither a success nor a success without data.
 */
package com.belriria.suikeweather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belriria.suikeweather.constants.CommonConstant;
import com.belriria.suikeweather.model.bean.BaseResponse;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigRequest;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;

import org.junit.Test;

public class BackendJobsTest extends DataLayerTest {

    @Test
    public void strategyConfigIsFetchedForThisAppAndKeptPending() {
        StrategyConfigRequest request = new StrategyConfigRequest();
        request.setAppId(CommonConstant.getAdSlotId());
        request.setVersion("2.3.5");
        request.setChannel("official");
        // blockingFirst waits for the first emission, so no main-looper polling is needed.
        StrategyConfigResponse config = dataManager.reqStrategyConfig(request).blockingFirst().getResult();
        dataManager.setNewStrategyConfig(config);
        StrategyConfigResponse pending = dataManager.getNewStrategyConfig();
        assertEquals("official", pending.getChannel());
        assertEquals(10, pending.getFrequency());
        assertEquals(7, pending.getAd().size());

        // The same request is reused with only appId changed, so version and channel stay valid.
        request.setAppId("other");
        BaseResponse<StrategyConfigResponse> unknown = dataManager.reqStrategyConfig(request).blockingFirst();
        assertFalse(unknown.isSuccess() || unknown.isSuccessNoData());
    }
}
