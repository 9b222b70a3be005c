package com.belriria.suikeweather.contract.task;

import android.content.Context;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;

import java.util.ArrayList;

/**
 * com.belriria.suikeweather.contract.task
 *
 */
public interface WelfareTaskContract {
    interface View extends BaseView {
        /**
         * The view receives task types. Single tasks go back to the presenter by task id.
         */
        void setCoinTask(ArrayList<CoinTaskType> coinTaskTypes);
    }

    interface Presenter extends AbstractPresenter<View> {
        void loadTaskList(Context context);
        /**
         * Completing a task and receiving its reward are separate calls, and each takes the
         * account's UUID and the CoinTask.
         */
        void completeTask(String uuid, CoinTask coinTask);
        void loadCoinTasks(String uuid,String loginKey);
        void receiveReward(String uuid, CoinTask coinTask);
        boolean isShowWelfareGuide();
        void setShowWelfareGuide(boolean isShowWelfareGuide);
        String getUUID();
    }
}
