package com.belriria.suikeweather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belriria.suikeweather.constants.CommonConstant;
import com.belriria.suikeweather.model.bean.AccountModel;
import com.belriria.suikeweather.model.bean.BaseResponse;
import com.belriria.suikeweather.model.bean.feed.FeedRequest;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.model.bean.news.NewsItem;
import com.belriria.suikeweather.model.bean.news.NewsItemRequest;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigRequest;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;
import com.belriria.suikeweather.model.bean.update.UpdateModel;
import com.belriria.suikeweather.util.Md5Util;

import org.junit.Test;

import java.util.List;

public class BackendJobsTest extends DataLayerTest {

    private List<NewsItem> page(String channel, long afterId) {
        NewsItemRequest request = new NewsItemRequest();
        request.setChannelName(channel);
        request.setId(afterId);
        request.setBefore("");
        BaseResponse<List<NewsItem>> response = dataManager.getNewsList(request).blockingFirst();
        return response.isSuccess() ? response.getResult() : null;
    }

    @Test
    public void newsChannelsAreStoredAndPagesFollowTheLastItem() {
        List<NewsChannel> channels = dataManager.getNewsChannel().blockingFirst().getResult();
        dataManager.insertAllChannel(channels);
        assertEquals("头条", dataManager.queryAllChannel().get(0).getName());
        assertEquals(3, dataManager.queryAllChannel().size());

        List<NewsItem> first = page("头条", 0);
        assertEquals(10, first.size());
        assertEquals(112, first.get(0).getId());
        List<NewsItem> second = page("头条", first.get(9).getId());
        assertEquals(2, second.size());
        assertEquals(102, second.get(0).getId());
        assertNull(page("没有的频道", 0));
    }

    @Test
    public void strategyConfigIsFetchedForThisAppAndKeptPending() {
        StrategyConfigRequest request = new StrategyConfigRequest();
        request.setAppId(CommonConstant.getAdSlotId());
        request.setVersion("2.3.5");
        request.setChannel("official");
        StrategyConfigResponse config = dataManager.reqStrategyConfig(request).blockingFirst().getResult();
        dataManager.setNewStrgtegyConfig(config);
        StrategyConfigResponse pending = dataManager.getNewStrgtegyConfig();
        assertEquals("official", pending.getChannel());
        assertEquals(10, pending.getFrequency());
        assertEquals(6, pending.getAd().size());

        request.setAppId("other");
        BaseResponse<StrategyConfigResponse> unknown = dataManager.reqStrategyConfig(request).blockingFirst();
        assertFalse(unknown.isSuccess() || unknown.isSuccessNoData());
    }

    @Test
    public void cheatCheckAnswersPerDevice() {
        assertTrue(dataManager.cheat(1, Md5Util.md5("860000000000001"), 1).blockingFirst().getResult());
        assertFalse(dataManager.cheat(1, Md5Util.md5("123456"), 2).blockingFirst().getResult());
    }

    @Test
    public void uuidIsKeptPerDevice() {
        AccountModel device = new AccountModel();
        device.setAndroidid("a1");
        device.setMac("02:00:00:00:00:00");
        String uuid = dataManager.getUUID(device).blockingFirst().getResult().getUuid();
        dataManager.setUUID(uuid);
        assertEquals(uuid, dataManager.getUUID(device).blockingFirst().getResult().getUuid());
        device.setAndroidid("a2");
        assertNotEquals(uuid, dataManager.getUUID(device).blockingFirst().getResult().getUuid());
        assertEquals(uuid, dataManager.getUUID());
    }

    @Test
    public void feedbackIsAcceptedOnlyWithContent() {
        FeedRequest request = new FeedRequest();
        request.setAppId("YOUR_APP_ID");
        request.setPkgName("com.belriria.suikeweather");
        request.setPlatform(1);
        request.setContent("定位不准");
        assertTrue(dataManager.submitFeedBack(request).blockingFirst().isSuccess());
        request.setContent(" ");
        assertFalse(dataManager.submitFeedBack(request).blockingFirst().isSuccess());
    }

    @Test
    public void updateCheckNamesANewerVersion() {
        UpdateModel update = dataManager.getUpdate(23).blockingFirst().getResult();
        assertTrue(update.getVersionCode() > 23);
        assertTrue(update.getUrl().startsWith(CommonConstant.getBaseUrl()));
    }
}
