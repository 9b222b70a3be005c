/*
 * Shows the settings page: the version, the cache size, links to feedback, the two agreements, an
 * update check, the task and points pages, a game center, and one template ad in ad_container.
 * Views and click handlers come from annotations. initViews fills in the version and cache size
 * and starts the ad load. loadData refreshes the cache size and decides whether the task row is
 * hidden behind a guide that MainActivity shows. The fragment serves as the
 * DownloadListener.DownloadDialog for the presenter's downloadUtil: aboutRelativeOnClick asks for
 * an update check, and the answer comes back through nowUpdate or cancelUpdate.
 */
package com.belriria.suikeweather.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taltetro.ad.sdk.adtype.CshFeedTemplateAd;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.config.VideoAdOption;
import com.taltetro.ad.sdk.listener.CshFeedTemplateListener;
import com.taltetro.ad.sdk.listener.ICshNativeAdView;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.fragment.RootFragment;
import com.belriria.suikeweather.model.bean.update.UpdateModel;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.presenter.fragment.SettingPresenter;
import com.belriria.suikeweather.ui.feed.FeedBackActivity;
import com.belriria.suikeweather.ui.main.MainActivity;
import com.belriria.suikeweather.ui.main.PrivateActivity;
import com.belriria.suikeweather.ui.task.PointsWelfareActivity;
import com.belriria.suikeweather.ui.task.WelfareTaskActivity;
import com.belriria.suikeweather.util.AdUtils;
import com.belriria.suikeweather.util.AnalyticsUtils;
import com.belriria.suikeweather.util.DataCleanManager;
import com.belriria.suikeweather.util.LogUtils;
import com.belriria.suikeweather.util.PackageUtil;
import com.belriria.suikeweather.util.RxSchedulers;
import com.belriria.suikeweather.util.ViewUtils;
import com.belriria.suikeweather.util.listener.DownloadListener;
import com.duoyou.task.openapi.DyAdApi;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 设置页面
 */
public class SettingFragment extends RootFragment<SettingPresenter> implements DownloadListener.DownloadDialog {

    @BindView(R.id.feed_back_relative)
    LinearLayout feedBackRelative;

    @BindView(R.id.clear_cache_relative)
    LinearLayout clearCacheRelative;

    @BindView(R.id.cache_size_text)
    TextView cacheSize;

    @BindView(R.id.service_deal_relative)
    LinearLayout serviceDealRelative;

    @BindView(R.id.private_deal_relative)
    LinearLayout privateDealRelative;

    @BindView(R.id.about_relative)
    LinearLayout aboutRelative;

    /**
     * The welfare row. loadData and setTaskLayoutVisible switch it only between VISIBLE and
     * INVISIBLE.
     */
    @BindView(R.id.welfare_relative)
    LinearLayout mTaskLayout;

    @BindView(R.id.version_text)
    TextView versionText;

    /**
     * Holds the single feed ad. It is emptied and set to GONE when the ad is closed.
     */
    @BindView(R.id.ad_container)
    FrameLayout mContainer;

    public static Fragment newInstance(Bundle bundle){
        Fragment fragment = new SettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_layout;
    }

    @Override
    protected void initViews() {
        // loadAd may return without loading anything; see its two checks.
        loadAd(mContainer, AdUtils.getAdCodeId(6, "YOUR_AD_CODE_ID"));

        String versionString = PackageUtil.getVersionName(context);
        versionText.setText("v" + versionString);
        // A failed cache-size read is ignored and leaves the text as it was.
        try {
            String size = DataCleanManager.getTotalCacheSize(context);
            cacheSize.setText(size);
        } catch (Exception e) {
        }
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void loadData() {
        try {
            // When both guide flags are true, the row is made INVISIBLE and handed to
            // MainActivity, which shows its guide. The cast expects this fragment to sit in
            // MainActivity. Any exception in this block, including one from that cast, is caught
            // and skips the cache-size refresh below.
            if (presenter.isShowSettingTaskGuide() && presenter.isShowNovelGuide()) {
                ViewUtils.setVisibility(View.INVISIBLE,new View[]{mTaskLayout});
                ((MainActivity) getActivity()).showSettingTaskGuide(mTaskLayout);
            } else {
                ViewUtils.setVisibility(View.VISIBLE,new View[]{mTaskLayout});
            }

            // The null check skips the refresh when cacheSize is not bound.
            if (cacheSize != null){
                String size = DataCleanManager.getTotalCacheSize(context);
                cacheSize.setText(size);
            }
        } catch (Exception e) {
        }

    }

    @OnClick(R.id.feed_back_relative)
    public void feedBackOnClick() {
        FeedBackActivity.startActivity(getContext());
    }

    @OnClick(R.id.about_relative)
    public void aboutRelativeOnClick() {
        // This fragment is passed in as the dialog, so the outcome returns through nowUpdate or
        // cancelUpdate.
        presenter.downloadUtil.requestUpdate(getContext(), this, true);
    }

    @Override
    public void cancelUpdate(UpdateModel updateModel) {
        // A policy of 0 just closes the dialog. Any other value, for example 1, ends the whole
        // process with System.exit(0).
        if (updateModel.getPolicy() != 0) {
            System.exit(0);
        }
    }

    @OnClick(R.id.clear_cache_relative)
    public void clearCache() {
        // The 2000 ms timer below is fixed and is not tied to clearAllCache finishing. It only
        // delays the second toast and the size refresh.
        DataCleanManager.clearAllCache(context);
        ToastUtils.showShort("\u6B63\u5728\u6E05\u7406\u7F13\u5B58");
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.getTransformer())
                .subscribe(tick -> {
                    showNormal();
                    ToastUtils.showShort("\u6E05\u7406\u6210\u529F");
                    try {
                        // The size is read again after clearing, and a failed read is ignored as
                        // in initViews.
                        String size = DataCleanManager.getTotalCacheSize(context);
                        cacheSize.setText(size);
                    } catch (Exception e) {
                    }
                });
    }

    @OnClick(R.id.service_deal_relative)
    public void serviceOnClick() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "USER_SERVICE");
        PrivateActivity.startActivity(getActivity(), bundle);
    }

    @OnClick(R.id.private_deal_relative)
    public void privateOnClick() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "PRIVATE_SERVICE");
        PrivateActivity.startActivity(getActivity(), bundle);
    }

    @OnClick(R.id.welfare_relative)
    public void welfareOnClick() {
        WelfareTaskActivity.startActivity(context);
        AnalyticsUtils.logEvent(context, 400);
    }

    @OnClick(R.id.convert_relative)
    public void convertOnClick() {
        PointsWelfareActivity.startActivity(context);
        AnalyticsUtils.logEvent(context, 500);
    }

    @OnClick(R.id.ll_setting_game)
    public void gameOnClick() {
        DyAdApi.getDyAdApi().setTitle("游戏中心");
        // The game center opens with the UUID stored in preferences, and the click is logged as
        // event 801.
        DyAdApi.getDyAdApi().jumpAdList(context, PreferenceHelperImpl.getPreferenceHelperImpl().getUUID(), 0);
        AnalyticsUtils.logEvent(getContext(), 801);
    }

    public void setTaskLayoutVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the row's space, so the rows around it do not move when
        // it is hidden.
        ViewUtils.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE,new View[]{mTaskLayout});
    }

    @Override
    public void nowUpdate(UpdateModel updateModel) {
        // Starts the apk download for the update that the dialog offered.
        presenter.downloadUtil.downloadApk(context, updateModel);
    }

    /**
     * 加载信息流模板广告
     */
    private void loadAd(ViewGroup container,String codeId) {
        // An ad loads only when isLoadAd is false and getCheatStatus is true; otherwise the
        // container is left as it is.
        if (presenter.isLoadAd()) return;
        if (!presenter.getCheatStatus()) return;

        // The template height is the width divided by 16/9, so a 1080 px wide screen gives 1080 /
        // 1.7777… = 607.5, cast down to 607 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        AdConfiguration configuration = new AdConfiguration.Builder()
                .setCodeId(codeId).setTemplateSize(screenWidth,(int)(screenWidth / 1.7777777777777777))
                .setAdCount(1)
                .build();
        CshFeedTemplateAd feedTemplateAd = new CshFeedTemplateAd(getActivity(),configuration);
        feedTemplateAd.setVideoOption(new VideoAdOption());
        feedTemplateAd.addListener(new CshFeedTemplateListener() {
            @Override
            public void onFeedLoad(List<ICshNativeAdView> list) {
                // Only the first view of the list is used, and any earlier ad is removed first, so
                // the container holds at most one ad. A null or empty list leaves it unchanged.
                if (list != null && !list.isEmpty()){
                    ICshNativeAdView adView = list.get(0);
                    if (container.getChildCount()>0){
                        container.removeAllViews();
                    }
                    container.addView(adView.getOriginalView());
                    // The view is rendered only after it has been added to the container.
                    adView.render();
                }
            }

            @Override
            public void onADClicked(View view) {
                LogUtils.debug("TAG","onADClicked");
            }

            @Override
            public void onADExposure(View view) {
                LogUtils.debug("TAG","onADExposure");
            }

            @Override
            public void onRenderFail(View view, String msg) {
                LogUtils.debug("TAG","onRenderFail: " + msg);
            }

            @Override
            public void onADClosed(View view) {
                LogUtils.debug("TAG","onADClosed");
                // Closing removes the ad and collapses the container with GONE. A close while the
                // container is empty leaves its visibility alone.
                if (container.getChildCount()>0){
                    container.removeAllViews();
                    ViewUtils.setVisibility(View.GONE,new View[]{container});
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failures are only logged, so the container stays empty or keeps an earlier ad.
                LogUtils.error("TAG","onFailed--code:" + code + "--errmsg:" + msg);
            }

        });
        // Starts the request; results come back through the listener above.
        feedTemplateAd.loadAd();
    }

    @Override
    public void reload() {

    }
}
