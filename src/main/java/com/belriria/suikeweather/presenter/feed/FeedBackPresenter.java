package com.belriria.suikeweather.presenter.feed;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.feed.FeedBackContract;
import com.belriria.suikeweather.model.bean.BaseResponse;
import com.belriria.suikeweather.model.bean.feed.FeedRequest;
import com.belriria.suikeweather.util.RxSchedulers;

import j1.a.d1.b_2;
import j1.a.w0.g_2;

/**
 * Sends user feedback and reports the result through the view or through a toast.
 */
public class FeedBackPresenter extends BasePresenter<FeedBackContract.View>
        implements FeedBackContract.Presenter {

    @Override
    public void submitFeedback(FeedRequest request) {
        addDisposable(dataManager.submitFeedBack(request)
                .a(RxSchedulers.getTransformer())
                .c(b_2.b())
                .b(new g_2<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        // Only a successful response reaches the view. A failed one shows a retry
                        // toast and leaves the view as it is.
                        if(response.isSuccess()){
                            view.submitRequest();
                        }else{
                            ToastUtils.b("提交异常，请稍后重试！");
                        }
                    }
                }, new g_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                       // Errors show one of two toasts, chosen by NetworkUtils.o(). When it
                       // returns false, the network-retry message is shown; otherwise the
                       // server-connection message is shown.
                       if(!NetworkUtils.o()){
                           ToastUtils.b("网络不给力,请稍后重试");
                       }else{
                           ToastUtils.b("连接服务器失败");
                       }
                    }
                }));

    }
}
