/*
 * Contract of the settings screen: a bare view, and a presenter of flags for cheat status, ad
 * loading and two guides, where only the task guide has a setter.
 */
package com.belriria.suikeweather.contract.fragment;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;

public interface SettingContract {
    interface View extends BaseView {
    }

    interface Presenter extends AbstractPresenter<View> {
        boolean getCheatStatus();

        boolean isLoadAd();

        boolean isShowNovelGuide();

        boolean isShowSettingTaskGuide();

        void setShowSettingTaskGuide(boolean showGuide);
    }
}
