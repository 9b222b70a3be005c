/*
 * Collects feedback text and sends it through the presenter. initData styles the status bar and
 * sets the title. A submit tap checks for text, builds a FeedRequest and hands it to the
 * presenter. The page stays open until the presenter calls onFeedbackSubmitted, which shows a
 * thanks toast and finishes; a toolbar tap finishes at once.
 */
package com.belriria.suikeweather.ui.feed;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.activity.RootActivity;
import com.belriria.suikeweather.contract.feed.FeedBackContract;
import com.belriria.suikeweather.model.bean.feed.FeedRequest;
import com.belriria.suikeweather.presenter.feed.FeedBackPresenter;
import com.belriria.suikeweather.util.StatusBarUtil;

public class FeedBackActivity extends RootActivity<FeedBackPresenter>
        implements FeedBackContract.View {

    @BindView(R.id.common_toolbar_title_tv)
    TextView titleText;

    @BindView(R.id.feed_edit)
    EditText feedEdit;

    /**
     * 启动页面
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The status bar becomes transparent with dark icons so it sits over the page's own light
        // header.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        titleText.setText(R.string.feedback_text);
    }

    /**
     * Nothing to retry here, so reload is left empty.
     */
    @Override
    public void reload() {

    }

    @OnClick(R.id.common_toolbar)
    public void back() {
        finish();
    }

    @OnClick(R.id.submit_linear)
    public void submitFeed() {
        FeedRequest feedRequest = new FeedRequest();
        String textStr = feedEdit.getText().toString();
        // Empty input shows a hint toast and sends nothing; text made of spaces alone is not
        // trimmed, so it is still sent.
        if (textStr == null || textStr.length() == 0) {
            ToastUtils.showShort(R.string.input_hint_text);
            return;
        }
        feedRequest.setAppId("YOUR_APP_ID");
        // The package name is read at runtime so the request names the installed app.
        feedRequest.setPkgName(getPackageName());
        feedRequest.setPlatform(1);
        feedRequest.setContent(textStr);
        // The page closes only when onFeedbackSubmitted is called back, not here.
        presenter.submitFeedback(feedRequest);
    }

    @Override
    public void onFeedbackSubmitted() {
        ToastUtils.showShort("非常感谢您的反馈！");
        finish();
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_layout;
    }
}
