/*
 * Sends a feedback request through the data manager and reports the outcome. A successful response
 * tells the view; an unsuccessful response or an error shows a short toast. The subscription is
 * registered with addDisposable so the base presenter holds it.
 */
package com.belriria.suikeweather.presenter.feed;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.feed.FeedBackContract;
import com.belriria.suikeweather.model.bean.BaseResponse;
import com.belriria.suikeweather.model.bean.feed.FeedRequest;
import com.belriria.suikeweather.util.RxSchedulers;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

public class FeedBackPresenter extends BasePresenter<FeedBackContract.View>
        implements FeedBackContract.Presenter {

    @Override
    public void submitFeedback(FeedRequest request) {
        // subscribeOn places the request on the io scheduler; the callbacks run wherever the
        // shared transformer directs them.
        addDisposable(dataManager.submitFeedBack(request)
                .compose(RxSchedulers.getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        // A response that arrives but reports no success gets a generic retry
                        // toast instead of the view callback.
                        if(response.isSuccess()){
                            view.onFeedbackSubmitted();
                        }else{
                            ToastUtils.showShort("提交异常，请稍后重试！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                       // Errors show one of two toasts, chosen by NetworkUtils.isConnected(). When it
                       // returns false, the network-retry message is shown; otherwise the
                       // server-connection message is shown.
                       if(!NetworkUtils.isConnected()){
                           ToastUtils.showShort("网络不给力,请稍后重试");
                       }else{
                           ToastUtils.showShort("连接服务器失败");
                       }
                    }
                }));

    }
}
