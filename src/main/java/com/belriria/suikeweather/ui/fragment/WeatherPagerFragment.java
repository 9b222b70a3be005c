/*
 * Shows one location's weather page in a pager. initViews reads a PositionInfoModel from the
 * arguments and asks WeatherItemPresenter for cached and location weather. After 200 ms it sends
 * the hourly, commentary and daily requests. The presenter answers through the
 * WeatherItemContract.View callbacks, which fill the bound views and may load feed ads into the
 * daily and hourly containers. The loading flag and lastRequestTime are shared by initViews,
 * refresh, showWeather, showError and shareScreenshot to block overlapping requests, rapid repeat
 * requests and screenshots taken mid-load.
 */
package com.belriria.suikeweather.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taltetro.ad.sdk.adtype.CshFeedTemplateAd;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.config.VideoAdOption;
import com.taltetro.ad.sdk.listener.CshFeedTemplateListener;
import com.taltetro.ad.sdk.listener.ICshNativeAdView;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.fragment.RootFragment;
import com.belriria.suikeweather.contract.fragment.WeatherItemContract;
import com.belriria.suikeweather.manager.share.ShareManager;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.strategy.IconConfig;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;
import com.belriria.suikeweather.model.bean.weather.RainModel;
import com.belriria.suikeweather.model.bean.weather.WeatherAirDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherDailyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherLive;
import com.belriria.suikeweather.model.bean.weather.WeatherLiveAir;
import com.belriria.suikeweather.model.bean.weather.WeatherRequest;
import com.belriria.suikeweather.model.bean.weather.WeatherResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherSun;
import com.belriria.suikeweather.presenter.fragment.WeatherItemPresenter;
import com.belriria.suikeweather.ui.main.BingH5Activity;
import com.belriria.suikeweather.util.AdUtils;
import com.belriria.suikeweather.util.AnalyticsUtils;
import com.belriria.suikeweather.util.ArrayUtil;
import com.belriria.suikeweather.util.ChartUtils;
import com.belriria.suikeweather.util.DateUtil;
import com.belriria.suikeweather.util.FileUtils;
import com.belriria.suikeweather.util.GlideUtils;
import com.belriria.suikeweather.util.LogUtils;
import com.belriria.suikeweather.util.PackageUtil;
import com.belriria.suikeweather.util.PopupWindowUtil;
import com.belriria.suikeweather.util.RxSchedulers;
import com.quaroria.sdk.utils.UIThread;
import com.belriria.suikeweather.util.ViewUtils;
import com.belriria.suikeweather.util.WeatherBgUtil;
import com.belriria.suikeweather.util.ZxingUtil;
import com.belriria.suikeweather.util.listener.RefreshListener;
import com.belriria.suikeweather.widget.indicator.IndicatorView;
import com.belriria.suikeweather.widget.recyclerview.WeatherRefreshLayout;
import com.belriria.suikeweather.widget.share.OnShareListener;
import com.belriria.suikeweather.widget.share.ShareRelativeLayout;
import com.belriria.suikeweather.widget.textview.MarqueeView;
import com.belriria.suikeweather.widget.weather.PicUtil;
import com.belriria.suikeweather.widget.weather.Weather24HoursView;
import com.belriria.suikeweather.widget.weather.WeatherView;
import com.github.mikephil.charting.charts.LineChart;

import io.reactivex.Observable;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Built through newInstance. A parent may set a RefreshListener, which is told when loading starts
 * (onLoadMore), when it ends (onRefresh) and which background resource suits the live weather
 * (onTabSelected).
 */
public class WeatherPagerFragment extends RootFragment<WeatherItemPresenter> implements WeatherItemContract.View {

    /**
     * Appended after each high and low value, so high 25 and low 18 display as "25°/18°".
     */
    private static final String degreeSymbol = "°";

    @BindView(R.id.rains_line_chart)
    LineChart rainsLineChart;
    @BindView(R.id.sunrise_text)
    TextView sunRise;
    @BindView(R.id.sunset_text)
    TextView sunSet;

    @BindView(R.id.code_linear)
    LinearLayout codeLinear;
    @BindView(R.id.share_linear)
    LinearLayout shareLinearLayout;
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.weather_hours_text)
    TextView hoursWeatherText;



    @BindView(R.id.temperature_symbol)
    TextView temperSymbol;

    @BindView(R.id.air_text)
    TextView airText;               //空气
    @BindView(R.id.pressure_text)
    TextView pressureText;          //气压
    @BindView(R.id.humidity_text)
    TextView humidityText;          //湿度
    @BindView(R.id.visibility_text)
    TextView visibilityText;        //能见度
    @BindView(R.id.wind_text)
    TextView windText;

    @BindView(R.id.weather_refresh_layout)
    WeatherRefreshLayout refreshLayout;
    @BindView(R.id.weather_view)
    WeatherView weatherView;          //七天天气预报
    @BindView(R.id.weather_24_view)
    Weather24HoursView weather24HoursView;  //24小时天气预报
    @BindView(R.id.temp_value_text)
    TextView tempText;
    @BindView(R.id.weather_text)
    TextView weatherText;
    @BindView(R.id.weather_base_relative)
    RelativeLayout weatherRelative;
    @BindView(R.id.today_weather_icon) //今天image
    ImageView todayWeatherIcon;
    @BindView(R.id.today_weather_text) //今天文字
    TextView todayWeatherText;
    @BindView(R.id.today_temp_text) //今天气温
    TextView todayTempText;
    @BindView(R.id.today_air_text)
    TextView todayAirText;        //今天空气质量
    @BindView(R.id.tom_day_text)
    TextView tomDayText;
    @BindView(R.id.tom_weather_icon)
    ImageView tomWeatherIcon;
    @BindView(R.id.tom_weather_text)
    TextView tomWeatherText;
    @BindView(R.id.tom_temp_text)
    TextView tomTempText;
    @BindView(R.id.tom_air_text)
    TextView tomAirText;

    @BindView(R.id.ad_iocn)
    ImageView adIcon;

    /**
     * hoursRainsLinear holds only the rain chart, while baseRainsLinear below wraps the whole rain
     * block; showRain toggles the two separately.
     */
    @BindView(R.id.hours_rains_linear)
    LinearLayout hoursRainsLinear;
    @BindView(R.id.base_rains_linear)
    LinearLayout baseRainsLinear;
    @BindView(R.id.marquee_linear)
    MarqueeView marqueeView;

    /**
     * Receives the daily feed ad under the key "7" and is hidden during a screenshot.
     */
    @BindView(R.id.daily_container)
    FrameLayout dailyContainer;

    @BindView(R.id.weather_daily_linear)
    LinearLayout weatherDailyLinear;

    /**
     * Receives the hourly feed ad under the key "24" and is hidden during a screenshot, like the
     * daily block.
     */
    @BindView(R.id.hours_container)
    FrameLayout hoursContainer;

    /**
     * Optional: every use is guarded by a null check, so the page still works without a parent
     * listener.
     */
    private RefreshListener refreshListener;
    /**
     * Set in initViews from the arguments. refresh returns early while it is null, and
     * updateLiveWeather writes the latest temperature and code back into it.
     */
    private PositionInfoModel positionInfo;

    //新加载广告需要的参数
    private Map<String, ViewGroup> adContainers = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weather_page_item_layout;
    }

    @Override
    protected void initViews() {

        // Runs before the arguments are read, so the ad icon is set up even when no position was
        // passed.
        showAdIcon();

        // Pull-to-refresh and load-more gestures are off; reloads come only from the owner calling
        // refresh().
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        Bundle bundle = getArguments();
        PositionInfoModel model = bundle.getParcelable("fragment_key");
        // Stored even when null, so a later refresh() sees null and does nothing.
        this.positionInfo = model;
        if (model == null) {
            return;
        }
        String cityId = model.getCityId();

        baseRainsLinear.setVisibility(View.GONE);

        // A located position also asks for weather by coordinates; the cached loads below run for
        // every position and fill the page before any network reply.
        if (model.isLocation()) {
            presenter.loadWeatherByLocation(model.getLatitude(), model.getLongitude());
        }

        presenter.loadCityWeather(cityId);
        presenter.loadCachedHourlyWeather(cityId);
        presenter.loadCachedDailyWeather(cityId);

        WeatherRequest request = new WeatherRequest();
        // The location joins city and district with a slash, so city "A" and district "B" give
        // "A/B".
        request.setLocation(model.getCity() + "/" + model.getDistrict());
        request.setLocationId(cityId);
        refreshLayout.setNestedScrollingEnabled(true);
        // The network requests wait 200 ms. The task sets loading and stamps lastRequestTime, so a
        // refresh() in the next two seconds returns early.
        UIThread.getInstance().postDelayed(() -> {
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
            WeatherPagerFragment.this.setLoading(true);
            lastRequestTime = System.currentTimeMillis();
            presenter.hourlyForecast(request);//24小时
            presenter.weatherCommentary(request);//天气指数
            presenter.dailyForecast(request);//7日数据
        }, 200L);
        // The QR bitmap is sized from measureView, because the image view has not been laid out
        // yet.
        int[] codeSize = measureView(codeImage);
        // The download address carries the installed version code as a query parameter.
        Bitmap bitmap = ZxingUtil.createQRCodeBitmap("https://www.weather-app.example/download.html?versionCode=" + PackageUtil.getVersionCode(getContext()), codeSize[0], codeSize[1]);
        Glide.with(getContext()).load(bitmap).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(codeImage);
    }

    /**
     * True from the moment requests are sent until showWeather or showError runs; refresh and
     * shareScreenshot both refuse to act while it is set.
     */
    private boolean loading;

    /**
     * Zero means no request has been stamped yet. The delayed task in initViews stamps it, and so
     * does the first refresh call that finds it at zero.
     */
    private long lastRequestTime = 0;

    public void refresh() {

        // Without a stored position or a presenter there is nothing to request.
        if (this.positionInfo == null || this.presenter == null) {
            return;
        }
        //如果正在加载暂不刷新
        if (this.loading) {
            return;
        }

        // A first call with no stamp records the current time, so the two-second check below then
        // catches it and it returns.
        if (lastRequestTime == 0) {
            lastRequestTime = System.currentTimeMillis();
        }

        // This path never updates the stamp, so the window is measured from the first stamp.
        // Stamped at t=1000 ms, a call at t=2500 returns, while a call at t=3100 or later proceeds
        // unless loading is set.
        if (System.currentTimeMillis() - lastRequestTime < 2 * 1000) { //如果两秒内重复请求，不再刷新
            return;
        }
        // onLoadMore tells the owner a load is starting; the matching onRefresh comes from
        // showError, or from showWeather when isOnRefresh is true.
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
        // Cleared again by showWeather() and by showError().
        this.setLoading(true);
        // The same three requests as the delayed task in initViews, rebuilt from the stored
        // position.
        WeatherRequest request = new WeatherRequest();
        request.setLocation(this.positionInfo.getCity() + "/" + this.positionInfo.getDistrict());
        request.setLocationId(this.positionInfo.getCityId());
        presenter.hourlyForecast(request);//24小时
        presenter.weatherCommentary(request);//天气指数
        presenter.dailyForecast(request);//7日数据
    }

    public boolean isLoading() {
        return this.loading;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Looks through the strategy's icon configs for the first one with position "ICON_POSITION_2"
     * and status 1. It shows that icon, and a tap opens the config's click URL in BingH5Activity
     * and logs event 300.
     */
    public void showAdIcon() {
        try {
            if (presenter.preferences != null) {
                StrategyConfigResponse strategy = presenter.preferences.getNewStrategyConfig();
                // No strategy or an empty icon list hides the icon. A list where nothing matches
                // leaves the visibility unchanged.
                if (strategy != null && !ArrayUtil.isEmpty(strategy.getIcon())) {
                    List<IconConfig> icon = strategy.getIcon();
                    for (int i = 0; i < icon.size(); i++) {
                        IconConfig iconConfig = icon.get(i);
                        if (iconConfig.getIconPosition().equals("ICON_POSITION_2") && iconConfig.getStatus() == 1) {
                            adIcon.setVisibility(View.VISIBLE);
                            GlideUtils.loadImageDontAnimate(getActivity(), iconConfig.getIconUrl(), adIcon);
                            adIcon.setOnClickListener(view -> {
                                Bundle bundle = new Bundle();
                                bundle.putString("URL", iconConfig.getClickUrl());
                                BingH5Activity.startActivity(getActivity(), bundle);
                                AnalyticsUtils.logEvent(getContext(), 300);
                            });
                            // Only the first matching entry is used; later matches are ignored.
                            return;
                        }
                    }
                } else {
                    ViewUtils.setVisibility(View.GONE, adIcon);
                }
            }
        } catch (Exception e) {

        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected WeatherItemPresenter createPresenter() {
        return new WeatherItemPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to ad containers that loadFeedAd registered.
        if (adContainers.size() != 0) {
            adContainers.clear();
        }
        // The null check covers a marquee view that was never bound.
        if (marqueeView != null) {
            marqueeView.stopScrolling();
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void showError() {
        // A failed request ends the load, so refresh() can ask again even when no live weather
        // was ever shown.
        this.setLoading(false);
        // Sends the same loading-finished signal to the owner that showWeather sends when
        // isOnRefresh is true.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * The arguments must hold a PositionInfoModel under "fragment_key" for initViews to load
     * anything.
     */
    public static WeatherPagerFragment newInstance(Bundle arguments) {
        WeatherPagerFragment pagerFragment = new WeatherPagerFragment();
        pagerFragment.setArguments(arguments);
        return pagerFragment;
    }


    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 加载信息流模板广告
     */
    private synchronized void loadFeedAd(ViewGroup container, String codeId, String viewType) {
        // The container is hidden and nothing loads when the presenter reports isLoadAd as true or
        // the cheat status is false. Both checks return before the slot is registered.
        if (presenter.isLoadAd()) {
            container.setVisibility(View.GONE);
            return;
        }

        if (!presenter.preferences.getCheatStatus()) {
            container.setVisibility(View.GONE);
            return;
        }

        // Allows one load per slot: the viewType key ("7" for daily, "24" for hourly) stays in the
        // map, so repeated showDailyWeather or showHourlyWeather calls start no second request
        // while it is registered.
        if (adContainers.get(viewType) != null) {
            return;
        }
        container.setTag(viewType);
        adContainers.put(viewType, container);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // The height is the screen width divided by 1.777…, so a width of 1080 px gives 607.5,
        // truncated to 607.
        int height = (int) (width / 1.7777777777777777);
        // Asks for up to three ads at the full screen width; onFeedLoad attaches only the first
        // one.
        AdConfiguration adConfiguration = new AdConfiguration.Builder()
                .setCodeId(codeId)
                .setTemplateSize(width, height)
                .setAdCount(3)
                .build();
        CshFeedTemplateAd cshFeedTemplateAd = new CshFeedTemplateAd(getActivity(), adConfiguration);
        //创建视频选项
        VideoAdOption adOption = new VideoAdOption();
        cshFeedTemplateAd.setVideoOption(adOption);
        cshFeedTemplateAd.addListener(new CshFeedTemplateListener() {
            @Override
            public void onADExposure(View view) {
                LogUtils.info("TAG", "onADExposure");
            }

            @Override
            public void onADClicked(View view) {
                LogUtils.info("TAG", "onADClicked");
            }

            @Override
            public void onADClosed(View view) {
                LogUtils.debug("TAG", "-----onADClosed---->" + view.toString());
                // On close the container is emptied, its key is removed so a later call can load a
                // new ad, and the container is hidden.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                    adContainers.remove(viewType);
                    ViewUtils.setVisibility(View.GONE, container);
                }
            }

            @Override
            public void onRenderFail(View view, String msg) {
                LogUtils.info("TAG", "onRenderFail: " + msg);
            }

            @Override
            public void onFeedLoad(List<ICshNativeAdView> list) {
                // An empty result leaves the container as it is and the key registered, so this
                // slot loads nothing more.
                if ((list == null || list.isEmpty())) {
                    return;
                }
                ICshNativeAdView adView = list.get(0);
                ViewUtils.setVisibility(View.VISIBLE, container);
                // An earlier ad view is removed together with the slot's map entry. The entry is
                // not added back, so the next call for this viewType loads again.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                    adContainers.remove(viewType);
                }
                container.addView(adView.getOriginalView());
                adView.render();
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.debug("TAG", "onFailed--code:" + code + "--errmsg:" + msg);
            }
        });

        // Results arrive later through the listener above; the method returns as soon as the load
        // starts.
        cshFeedTemplateAd.loadAd();

    }

    /**
     * Measures a view before layout. A parent spec of 0 means unspecified mode with size 0, so a
     * fixed layout width becomes an exact spec of that width, while match or wrap widths let the
     * view choose.
     */
    private static int[] measureView(View v) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // A view without layout params is measured as full width with wrap-content height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int heightSpec;
        // A fixed pixel height is imposed exactly. MATCH_PARENT and WRAP_CONTENT are negative
        // constants, so they fall back to an unspecified height.
        if (lpHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, heightSpec);
        return new int[]{v.getMeasuredWidth(), v.getMeasuredHeight()};
    }

    /**
     * Captures this page as a bitmap for sharing, using views owned by the parent fragment, and
     * restores the page before the share dialog opens.
     */
    public void shareScreenshot(
            HomeWeatherFragment parentFragment,
            RelativeLayout netErrorLayout, IndicatorView indicatorView,
            ShareRelativeLayout contentLayout, RelativeLayout titleLayout,
            ImageView shareBgImage) {
        // No screenshot is taken while this page is still loading or the parent's network error
        // bar shows.
        if (isLoading()) {
            ToastUtils.showShort(R.string.load_unfinished);
            return;
        }
        int netErrorVisibility = netErrorLayout.getVisibility();
        if (netErrorVisibility == View.VISIBLE) {
            ToastUtils.showShort(R.string.load_unfinished);
            return;
        }
        // Before capture, the indicator, rain block and both ad blocks are hidden, the share
        // background is shown, and the QR block is made invisible but keeps its space.
        indicatorView.setVisibility(View.GONE);
        if (baseRainsLinear.getVisibility() == View.VISIBLE) {
            baseRainsLinear.setVisibility(View.GONE);
            // The tag records whether the rain block was visible, so the callback restores only
            // what it hid.
            baseRainsLinear.setTag(true);
        } else {
            baseRainsLinear.setTag(false);
        }
        weatherDailyLinear.setVisibility(View.GONE);
        hoursContainer.setVisibility(View.GONE);
        codeLinear.setVisibility(View.INVISIBLE);
        shareBgImage.setVisibility(View.VISIBLE);
        codeLinear.requestLayout();
        parentFragment.showLoading();
        // The 500 ms wait lets the changed views lay out before capture, and the parent shows its
        // loading view in the meantime.
        Observable.timer(500L, TimeUnit.MILLISECONDS).compose(RxSchedulers.getTransformer()).subscribe(tick -> {
            // The QR block is visible only for the capture and hidden right after, so the live
            // page never shows it.
            codeLinear.setVisibility(View.VISIBLE);
            parentFragment.showNormal();
            Bitmap bitmap = contentLayout.captureBitmap(shareLinearLayout, codeLinear, titleLayout);
            codeLinear.setVisibility(View.GONE);
            codeLinear.requestLayout();
            // Restores the parent's network error bar to the visibility read before capture.
            netErrorLayout.setVisibility(netErrorVisibility);
            indicatorView.setVisibility(View.VISIBLE);
            // The tag is always a Boolean here, because both branches above set it before the
            // timer started.
            if (((Boolean) baseRainsLinear.getTag())) {
                baseRainsLinear.setVisibility(View.VISIBLE);
            }
            weatherDailyLinear.setVisibility(View.VISIBLE);
            shareBgImage.setVisibility(View.INVISIBLE);
            hoursContainer.setVisibility(View.VISIBLE);
            PopupWindowUtil.showShareDialog(getActivity(), weatherRelative, bitmap, new OnShareListener() {
                @Override
                public void onShareBitmap(int shareType, Bitmap bitmap) {
                    // Share type 2 saves the picture to the gallery and shows a success or failure
                    // toast; every other type goes to ShareManager.
                    if (shareType == 2) {
                        try {
                            if (FileUtils.saveBitmapToGallery(context, bitmap)) {
                                ToastUtils.showShort("保存成功");
                            } else {
                                ToastUtils.showShort("保存失败");
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("保存失败");
                        }
                    } else {
                        ShareManager.getInstance().share(getActivity(), bitmap, shareType);
                    }

                }
            });
        });
    }

    /**
     * 展示实况天气
     */
    @Override
    public void showWeather(WeatherResponse response, boolean isOnRefresh) {
        // Clears loading even when updateLiveWeather returns early because the live weather object
        // is missing.
        this.setLoading(false);
        updateLiveWeather(response);
        // The owner gets onRefresh only when the presenter passes isOnRefresh as true.
        if (refreshListener != null && isOnRefresh) {
            refreshListener.onRefresh();
        }
    }

    /**
     * The weather and air lists must hold at least two entries: index 1 is today and index 2 is tomorrow.
     */
    @Override
    public void showDailyWeather(WeatherDailyResponse response) {
        if (response == null) {
            return;
        }
        List<WeatherDaily> weatherDailyList = response.getWeather();
        List<WeatherAirDaily> weatherAirDailyList = response.getAir();
        // If either list is empty, the whole panel stays untouched, and no daily ad loads either.
        if (ArrayUtil.isEmpty(weatherDailyList) || ArrayUtil.isEmpty(weatherAirDailyList)) {
            return;
        }

        weatherView.setLineType(2);

        //今日天气
        WeatherDaily todayDaily = weatherDailyList.get(1);
        WeatherAirDaily todayAir = weatherAirDailyList.get(1);

        String tempToday = todayDaily.getHigh() + degreeSymbol +
                "/" +
                todayDaily.getLow() + degreeSymbol;


        todayTempText.setText(tempToday);
        todayAirText.setText(todayAir.getQuality());

        // The day code is parsed as an integer, and PicUtil maps it to the icon's drawable
        // resource.
        int todayWeatherCode = Integer.parseInt(todayDaily.getCodeDay());
        int todayres = PicUtil.getWeatherIconRes(todayWeatherCode);
        GlideUtils.loadResourceImage(context, todayres, todayWeatherIcon);

        todayWeatherText.setText(todayDaily.getTextDay());

        // Tomorrow's weather and air quality are filled only when each list has a third entry;
        // otherwise those views keep their earlier values.
        if (response.getWeather().size() > 2) {
            WeatherDaily tomorrowDaily = response.getWeather().get(2); //明天天气

            String dayOfWeek = DateUtil.getTomorrowWeekdayName();
            tomDayText.setText(dayOfWeek);

            String tempTomorrow = tomorrowDaily.getHigh() + degreeSymbol +
                    "/" +
                    tomorrowDaily.getLow() + degreeSymbol;

            tomTempText.setText(tempTomorrow);

            int tomorrowWeatherCode = Integer.parseInt(tomorrowDaily.getCodeDay());
            int tomorrowres = PicUtil.getWeatherIconRes(tomorrowWeatherCode);
            GlideUtils.loadResourceImage(getActivity(), tomorrowres, tomWeatherIcon);
            tomWeatherText.setText(tomorrowDaily.getTextDay());
        }

        if (response.getAir().size() > 2) { //明天的空气质量
            WeatherAirDaily airDaily = response.getAir().get(2);

            // A null air entry shows the fixed text "良" instead.
            if (airDaily == null) {
                tomAirText.setText("良");
            } else {
                tomAirText.setText(airDaily.getQuality());
            }

        }

        // The full response goes to the seven-day view after the summary cards are filled.
        weatherView.setList(response);

        try {
            // The daily ad slot loads only after daily data has arrived. An error while getting
            // the code or starting the load is printed, and the rest of the page keeps working.
            String adCodeId = AdUtils.getAdCodeId(5, "1000925");
            loadFeedAd(dailyContainer, adCodeId, "7");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showHourlyWeather(WeatherHourlyResponse response) {
        // The hourly data is shown first, then the hourly ad slot loads once under the key "24".
        weather24HoursView.setHoursList(response);
        try {
            String adCodeId = AdUtils.getAdCodeId(4, "1000922");
            loadFeedAd(hoursContainer, adCodeId, "24");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRain(RainModel rain) {
        // Null rain data hides the whole rain block. Otherwise the message shows, and the chart
        // appears only when some value is above zero: values [0, 0, 0.3] show the chart, and all
        // zeros hide it.
        if (rain != null) {
            baseRainsLinear.setVisibility(View.VISIBLE);
            hoursWeatherText.setText(rain.getMsg());


            if (ArrayUtil.hasPositiveValue(rain.getValues())) {
                hoursRainsLinear.setVisibility(View.VISIBLE);
                ChartUtils.setupRainChart(context, rainsLineChart, rain);
            } else {
                hoursRainsLinear.setVisibility(View.GONE);
            }
        } else {
            baseRainsLinear.setVisibility(View.GONE);
        }
    }

    /**
     * 更新实况天气UI
     */
    private void updateLiveWeather(WeatherResponse response) {

        WeatherLive weatherLive = response.getWeather();

        // Does nothing when the live weather object or the temperature view is missing.
        if (weatherLive == null || tempText == null) {
            return;
        }

        String fileName = "Roboto-Thin-15.ttf";

        // The thin typeface is loaded from assets on every update and applied to both the number
        // and its symbol.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), fileName);

        tempText.setTypeface(typeFace);
        temperSymbol.setTypeface(typeFace);

        temperSymbol.setText(R.string.temper_text);

        tempText.setText(weatherLive.getTemperature());
        weatherText.setText(weatherLive.getText());

        // Units are added as fixed text, so a pressure of 1013 shows the label followed by
        // "1013mb".
        String pressure = context.getString(R.string.pressure_text) + weatherLive.getPressure() + "mb";
        pressureText.setText(pressure);

        String wind = weatherLive.getWindDirection() + context.getString(R.string.windDirection_text) + weatherLive.getWindScale() + context.getString(R.string.windDirection_level_text);
        windText.setText(wind);
        String humidity = context.getString(R.string.humidity_text) + weatherLive.getHumidity() + "%";
        humidityText.setText(humidity);

        String visibility = context.getString(R.string.visibility_text) + weatherLive.getVisibility() + "km";
        visibilityText.setText(visibility);

        WeatherLiveAir weatherLiveAir = response.getAir();
        // Missing air data leaves the previous air text in place.
        if (weatherLiveAir != null) {
            String air = context.getString(R.string.air_text) + weatherLiveAir.getQuality();
            airText.setText(air);
        }

        //设置日出日落
        boolean isDay = true;
        List<WeatherSun> resultSunList = response.getSun();
        // Without sun data the page assumes daytime. Otherwise the first entry's sunrise and
        // sunset decide it through DateUtil.isInTimeRange.
        if (resultSunList != null && resultSunList.size() > 0) {
            WeatherSun sun = resultSunList.get(0);
            sunRise.setText(sun.getSunRise());
            sunSet.setText(sun.getSunSet());
            isDay = DateUtil.isInTimeRange(sun.getSunRise(), sun.getSunSet());
        }

        // The background resource depends on the weather code and on day or night, and it reaches
        // the owner through onTabSelected.
        int toolBarBgRes = WeatherBgUtil.getBackgroundRes(weatherLive.getCode(), isDay);

        if (refreshListener != null) {
            refreshListener.onTabSelected(toolBarBgRes);
        }
        // The position model takes the live temperature and code and goes to the presenter, so the
        // stored location carries the weather just shown.
        positionInfo.setTemp(weatherLive.getTemperature());
        positionInfo.setTempCode(weatherLive.getCode());
        presenter.selectLocation(positionInfo);
    }

}
