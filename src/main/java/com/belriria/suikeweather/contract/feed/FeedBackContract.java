/*
 * Contract of the feedback screen: the presenter submits a FeedRequest, and onFeedbackSubmitted is
 * the view's callback for a finished submission.
 */
package com.belriria.suikeweather.contract.feed;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;
import com.belriria.suikeweather.model.bean.feed.FeedRequest;

public interface FeedBackContract {
    interface View extends BaseView {
        void onFeedbackSubmitted();
    }

    interface Presenter extends AbstractPresenter<View> {
        void submitFeedback(FeedRequest request);
    }
}
