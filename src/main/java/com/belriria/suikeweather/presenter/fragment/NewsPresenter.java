/*
 * Loads news channels through the data manager and lets the view either show them or fall back to
 * the news page. An unsuccessful response and a thrown error lead to the same fallback. Channels
 * passed in by the caller are stored through insertAllChannel, and getNewsChannels reads back what
 * queryAllChannel holds locally.
 */
package com.belriria.suikeweather.presenter.fragment;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.fragment.NewsContract;
import com.belriria.suikeweather.model.bean.BaseResponse;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.util.RxSchedulers;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class NewsPresenter extends BasePresenter<NewsContract.View> implements NewsContract.Presenter{

    @Override
    public void setNewsChannels(List<NewsChannel> channels) {
        dataManager.insertAllChannel(channels);
    }

    @Override
    public void loadNewsChannels() {
        addDisposable(dataManager.getNewsChannel()
        .compose(RxSchedulers.getTransformer())
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<BaseResponse<List<NewsChannel>>>() {
            @Override
            public void accept(BaseResponse<List<NewsChannel>> listBaseResponse) throws Exception {
                // getResult() reaches the view unchanged.
                if(listBaseResponse.isSuccess()){
                    view.showNewsChannels(listBaseResponse.getResult());
                }else{
                    view.showNewsPage();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error is printed and then ends in the same page as an unsuccessful response.
                throwable.printStackTrace();
                view.showNewsPage();
            }
        }));
    }

    @Override
    public List<NewsChannel> getNewsChannels() {
        return dataManager.queryAllChannel();
    }
}
