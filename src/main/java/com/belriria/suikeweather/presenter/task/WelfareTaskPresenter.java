/*
 * Drives the welfare task screen. loadTaskList sends device identifiers to the server to get an
 * account UUID, saves it through preferenceHelper, then calls loadCoinTasks. That method queries
 * the coin SDK on a worker thread and posts the outcome back to the UI thread for the view. The
 * guide flag is read and written through dataManager, and completeTask and receiveReward both
 * delegate to TaskUtil.completeTask.
 */
package com.belriria.suikeweather.presenter.task;

import android.content.Context;

import com.quaroria.sdk.SDKPreferences;
import com.quaroria.sdk.utils.SdkUtils;
import com.quaroria.sdk.utils.UIThread;
import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.task.WelfareTaskContract;
import com.belriria.suikeweather.model.bean.AccountModel;
import com.belriria.suikeweather.util.RxSchedulers;
import com.belriria.suikeweather.util.TaskUtil;
import com.belriria.suikeweather.util.ThreadUtil;
import com.tencent.ep.commonbase.utils.PhoneInfoUtil;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.tmsdk.module.coin.ManagerCreator;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class WelfareTaskPresenter extends BasePresenter<WelfareTaskContract.View>
        implements WelfareTaskContract.Presenter {


    @Override
    public boolean isShowWelfareGuide() {
        return dataManager.getShowWelfareGuide();
    }

    @Override
    public String getUUID() {
        return preferenceHelper.getUUID();
    }

    @Override
    public void setShowWelfareGuide(boolean isShowWelfareGuide) {
        dataManager.setShowWelfareGuide(isShowWelfareGuide);
    }


    @Override
    public void loadCoinTasks(String uuid,String loginKey) {
        // GetTasks runs synchronously, so the whole query runs through ThreadUtil instead of the
        // calling thread.
        ThreadUtil.execute(() -> {
            CoinRequestInfo requestInfo = new CoinRequestInfo();
            requestInfo.accountId = uuid;
            requestInfo.loginKey = loginKey;
            CoinManager coinManager = ManagerCreator.getManager(CoinManager.class);
            ArrayList<CoinTaskType> coinTaskTypes = new ArrayList<>();
            ArrayList<Integer> types = new ArrayList<>();
            // Only task types 103 and 104 are requested.
            types.add(103);
            types.add(104);
            // GetTasks fills coinTaskTypes as an output list and returns a status code, where 0
            // means success.
            int result = coinManager.GetTasks(requestInfo, types, coinTaskTypes);
            // The view is touched only on the UI thread; a non-zero code and an empty list both
            // lead to showError.
            UIThread.getInstance().post(() -> {
                if (result == 0 && coinTaskTypes.size() > 0) {
                    this.view.setCoinTask(coinTaskTypes);
                }else{
                    this.view.showError();
                }
            });
        });
    }

    @Override
    public void completeTask(String uuid, CoinTask coinTask) {
        TaskUtil.completeTask(uuid, coinTask);
    }

    @Override
    public void loadTaskList(Context context) {
        AccountModel accountModel = new AccountModel();
        accountModel.setAndroidid(PhoneInfoUtil.getAndoidId(context));
        accountModel.setImei(PhoneInfoUtil.getIMEI());
        accountModel.setOaid(SDKPreferences.getInstance(context).getOaid());
        accountModel.setMac(SdkUtils.getMacAddress(context));
        // Only a thrown error reaches showError; an unsuccessful response or a null uuid ends here
        // without telling the view.
        addDisposable(dataManager.getUUID(accountModel)
                .compose(RxSchedulers.getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        AccountModel model = response.getResult();
                        if (model.getUuid() != null) {
                            preferenceHelper.setUUID(model.getUuid());
                            // The UUID is saved before the task query so that getUUID returns it
                            // afterwards; the login key passed is the fixed string "123".
                            loadCoinTasks(model.getUuid(), "123");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError();
                    }
                }));
    }


    @Override
    public void receiveReward(String uuid, CoinTask coinTask) {
        TaskUtil.completeTask(uuid, coinTask);
    }
}
