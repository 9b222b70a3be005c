/*
 * Answers two yes/no questions for the backstage splash view by reading the cheat status and the
 * ad-loading flag straight from the shared data manager, with no caching and no network work.
 */
package com.belriria.suikeweather.presenter.main;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.main.BackstageSplashContract;

public class BackstageSplashPresenter extends BasePresenter<BackstageSplashContract.View>
        implements BackstageSplashContract.Presenter {

    @Override
    public boolean getCheatStatus() {
        return dataManager.getCheatStatus();
    }

    @Override
    public boolean isLoadAd() {
        return dataManager.isLoadAd();
    }
}
