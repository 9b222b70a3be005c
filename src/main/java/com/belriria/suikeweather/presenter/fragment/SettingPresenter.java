/*
 * Answers flags for cheat status, ad loading, the novel guide and the task guide by forwarding to
 * the data manager, and writes the task-guide flag back the same way.
 */
package com.belriria.suikeweather.presenter.fragment;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.fragment.SettingContract;
import com.belriria.suikeweather.util.download.DownLoadUtil;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {

    public DownLoadUtil downloadUtil;

    /**
     * downloadUtil is set once here from the DownLoadUtil singleton, so it is present as soon as
     * the presenter exists.
     */
    public SettingPresenter(){
        downloadUtil = DownLoadUtil.getInstance();
    }

    @Override
    public boolean getCheatStatus() {
        return dataManager.getCheatStatus();
    }

    @Override
    public boolean isLoadAd() {
        return dataManager.isLoadAd();
    }

    @Override
    public boolean isShowNovelGuide() {
        return dataManager.isShowNovelGuide();
    }

    @Override
    public boolean isShowSettingTaskGuide() {
        return dataManager.isShowSettingTaskGuide();
    }

    @Override
    public void setShowSettingTaskGuide(boolean showGuide) {
        dataManager.setShowSettingTaskGuide(showGuide);
    }
}
