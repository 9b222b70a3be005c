/*
 * Serves the main screen by passing the show-hint flag and the stored strategy config through to
 * the data manager, and by fetching a server-assigned UUID for the device. The UUID request runs
 * only while none is stored. It gathers device identifiers, sends them off the main thread and
 * saves the returned UUID, so later calls return early. The subscription is registered through
 * addDisposable on the base presenter.
 */
package com.belriria.suikeweather.presenter.main;

import android.content.Context;

import com.quaroria.sdk.SDKPreferences;
import com.quaroria.sdk.utils.SdkUtils;
import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.main.MainContract;
import com.belriria.suikeweather.model.bean.AccountModel;
import com.belriria.suikeweather.model.bean.BaseResponse;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;
import com.belriria.suikeweather.model.prefs.PreferenceHelper;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.util.RxSchedulers;
import com.belriria.suikeweather.util.download.DownLoadUtil;
import com.tencent.ep.commonbase.utils.PhoneInfoUtil;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    public DownLoadUtil downloadUtil;
    public PreferenceHelper preferences;

    /**
     * Both helpers come from static accessors, not from constructor arguments, so the presenter
     * needs no setup before use.
     */
    public MainPresenter() {
        super();
        downloadUtil = DownLoadUtil.getInstance();
        preferences = PreferenceHelperImpl.getPreferenceHelperImpl();
    }

    @Override
    public void setShowHint(boolean isShowHint) {
        dataManager.setIsShowHint(isShowHint);
    }

    @Override
    public boolean isShowHint() {
        return dataManager.isShowHint();
    }

    public StrategyConfigResponse getStrategyConfig() {
        return dataManager.getStrategyConfig();
    }

    @Override
    public void requestUUID(Context context) {

        // A stored UUID is never refreshed: once one is saved, each later call returns here
        // without a network request.
        if (preferenceHelper.getUUID() != null) {
            return;
        }

        AccountModel accountModel = new AccountModel();
        accountModel.setAndroidid(PhoneInfoUtil.getAndoidId(context));
        accountModel.setImei(PhoneInfoUtil.getIMEI());
        accountModel.setOaid(SDKPreferences.getInstance(context).getOaid());
        accountModel.setMac(SdkUtils.getMacAddress(context));

        // A failed response or a null uuid in the result leaves nothing stored, so the next call
        // to requestUUID sends the request again.
        addDisposable(dataManager.getUUID(accountModel)
                .compose(RxSchedulers.<BaseResponse<AccountModel>>getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<AccountModel>>() {
                    @Override
                    public void accept(BaseResponse<AccountModel> response) {
                        if (response.isSuccess()) {
                            AccountModel account = response.getResult();
                            if (account.getUuid() != null) {
                                preferenceHelper.setUUID(account.getUuid());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed: the view is not told, and no UUID is stored.
                        throwable.printStackTrace();
                    }
                }));

    }
}
