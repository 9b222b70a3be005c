/*
 * Serves a channel's news list: it reads and writes cached lists by key through the data manager,
 * exposes the ad and cheat flags, and fetches a page of items for a channel. Each fetch builds a
 * request from the channel name, the last item id and a date, runs it off the main thread and
 * reports to the view by callback. Fetched items are not cached here, so the caller decides when
 * to store them with setCacheNews.
 */
package com.belriria.suikeweather.presenter.news;

import android.content.Context;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.news.NewsListNormalContract;
import com.belriria.suikeweather.model.bean.BaseResponse;
import com.belriria.suikeweather.model.bean.news.NewsItem;
import com.belriria.suikeweather.model.bean.news.NewsItemRequest;
import com.belriria.suikeweather.util.LogUtils;
import com.belriria.suikeweather.util.RxSchedulers;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class NewsListNormalPresenter extends BasePresenter<NewsListNormalContract.View>
        implements NewsListNormalContract.Presenter {

    @Override
    public boolean isLoadAd() {
        return dataManager.isLoadAd();
    }

    @Override
    public boolean getCheatStatus() {
        return  dataManager.getCheatStatus();
    }

    /**
     * Reads back only what setCacheNews stored under the same key; the data manager owns how
     * entries are stored, and callers own the key scheme.
     */
    @Override
    public List<NewsItem> getCacheNews(Context context, String key) {

        return dataManager.getCacheNews(context, key);
    }
    @Override
    public void setCacheNews(Context context, String key, List<NewsItem> newsList) {
        dataManager.setCacheNews(context, key, newsList);
    }

    /**
     * The date is sent as the request's before value. The view hears back once per request,
     * through either showNews or onNewsLoadFailed.
     */
    @Override
    public void requestNews(String channelName, long lastItemId, String date) {
        NewsItemRequest newsItemRequest = new NewsItemRequest();
        newsItemRequest.setChannelName(channelName);
        newsItemRequest.setId(lastItemId);
        newsItemRequest.setBefore(date);
        addDisposable(dataManager.getNewsList(newsItemRequest)
                .compose(RxSchedulers.<BaseResponse<List<NewsItem>>>getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<List<NewsItem>>>() {
                    @Override
                    public void accept(BaseResponse<List<NewsItem>> response) throws Exception {
                        // The success flag is logged before branching. A successful response
                        // passes its result to showNews without a check, so the view must handle
                        // an empty list.
                        LogUtils.log("TAG", "response.isSuccess()--->" + response.isSuccess());
                        if (response.isSuccess()) {
                            view.showNews(response.getResult());
                        } else {
                            view.onNewsLoadFailed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stream errors such as a network failure reach the view the same way as
                        // an unsuccessful response, so the view cannot tell the two apart.
                        throwable.printStackTrace();
                        view.onNewsLoadFailed();
                    }
                }));
    }

}
