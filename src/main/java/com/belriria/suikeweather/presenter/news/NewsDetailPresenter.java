/*
 * Gives the news detail view two read-only checks, the cheat status and whether ads should load,
 * both passed straight through to the shared data manager.
 */
package com.belriria.suikeweather.presenter.news;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.news.NewsDetailContract;

public class NewsDetailPresenter extends BasePresenter<NewsDetailContract.View>
        implements NewsDetailContract.Presenter {

    @Override
    public boolean getCheatStatus() {
        return dataManager.getCheatStatus();
    }

    @Override
    public boolean isLoadAd() {
        return dataManager.isLoadAd();
    }
}
