/*
 * Runs the home weather screen. It reads a JSON city list from its arguments and builds a vertical
 * RecyclerView whose first item holds a ViewPager of per-city weather pages and whose item 1 is a
 * news list. initViews starts the presenter at once but builds the list 300 ms later. Two
 * broadcast receivers, registered together and unregistered in onDestroy, track network state and
 * city list changes, which rebuild the pages through refreshPositions. Scrolling fades the title
 * bar or switches into news mode, and backNews switches back. Location and phone prompts are
 * limited by counters kept through the presenter.
 */
package com.belriria.suikeweather.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.fragment.RootFragment;
import com.belriria.suikeweather.contract.fragment.WeatherContract;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.model.bean.strategy.IconConfig;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.presenter.fragment.WeatherPresenter;
import com.belriria.suikeweather.ui.city.CityListActivity;
import com.belriria.suikeweather.ui.fragment.adapter.HomeWeatherAdapter;
import com.belriria.suikeweather.ui.fragment.adapter.WeatherPagerAdapter;
import com.belriria.suikeweather.ui.main.BingH5Activity;
import com.belriria.suikeweather.ui.main.MainActivity;
import com.belriria.suikeweather.util.AnalyticsUtils;
import com.belriria.suikeweather.util.ArrayUtil;
import com.belriria.suikeweather.util.DateUtil;
import com.belriria.suikeweather.util.DeviceUtil;
import com.belriria.suikeweather.util.GlideUtils;
import com.belriria.suikeweather.util.PackageUtil;
import com.belriria.suikeweather.util.PopupWindowUtil;
import com.quaroria.sdk.utils.UIThread;
import com.belriria.suikeweather.util.UIUtils;
import com.belriria.suikeweather.util.ScreenUtils;
import com.belriria.suikeweather.util.ViewUtils;
import com.belriria.suikeweather.util.listener.RefreshListener;
import com.belriria.suikeweather.widget.WeatherRecyclerView;
import com.belriria.suikeweather.widget.indicator.IndicatorView;
import com.belriria.suikeweather.widget.share.ShareRelativeLayout;
import com.duoyou.task.openapi.DyAdApi;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 天气 首页
 *
 */
public class HomeWeatherFragment extends RootFragment<WeatherPresenter> implements WeatherContract.View,
        RecyclerView.OnItemTouchListener, RefreshListener

{

    /**
     * 标题Icon全局广告是否显示
     */
    private boolean titleAdShown = false;

    /**
     * Shown and given a click handler by updateTitleAdIcon; setUserVisibleHint also uses it as the
     * anchor for the game guide.
     */
    @BindView(R.id.title_ad_image)
    ImageView titleAdImage;
    /**
     * Reusable buffer for getLocationOnScreen, where index 1 is the y coordinate. initRecyclerView
     * uses it to read the title's y and the scroll listener uses it for the wind row, so each
     * reading overwrites the last one.
     */
    private int[] location = new int[2];

    /**
     * The presenter keeps the channels even when they are empty or the adapter is not built yet,
     * so initRecyclerView can fetch them later through getNewsChannels.
     */
    @Override
    public void showNewsChannels(List<NewsChannel> channels) {
        if (weatherAdapter != null && !ArrayUtil.isEmpty(channels)) {
            weatherAdapter.setChannels(channels);
            // Adapter position 1 is the news item, so only that item is rebound to the new
            // channels.
            weatherAdapter.notifyItemChanged(1);
        }
        presenter.setNewsChannels(channels);
    }


    /**
     * Request code for CityListActivity, matched together with RESULT_CITY_UPDATED in
     * onActivityResult.
     */
    public static final int REQUEST_CITY_LIST = 1910;
    public static final int RESULT_CITY_UPDATED = 1911;
    /**
     * onActivityResult accepts this result code with any request code, as long as extras are
     * present.
     */
    public static final int RESULT_POSITION_SELECTED = 1922;


    public static final String FRAGMENT_KEY = "fragment_key";

    @BindView(R.id.base_recyclerView)
    WeatherRecyclerView baseRecyclerView;

    /**
     * Refresh banner. onLoadMore shows it and onRefresh hides it one second later.
     * setUserVisibleHint only refreshes a page while the banner is GONE.
     */
    @BindView(R.id.refresh_layout)
    LinearLayout refreshLayout;
    @BindView(R.id.refresh_text)
    TextView refreshText;
    @BindView(R.id.refresh_progress)
    ProgressBar refreshProgress;

    @BindView(R.id.weather_bg_image)
    ImageView weatherBgImg;

    @BindView(R.id.share_weather_bg_image)
    ImageView shareBgImage;

    @BindView(R.id.view_pager_indicator)
    IndicatorView indicator;

    @BindView(R.id.city_text)
    TextView cityText;

    @BindView(R.id.contentView)
    ShareRelativeLayout contentLayout;

    @BindView(R.id.news_title_relative)
    RelativeLayout newsTitleRelative;

    @BindView(R.id.top_view)
    View topView;

    @BindView(R.id.indicator_linear)
    LinearLayout indicatorLinear;

    @BindView(R.id.title_template)
    RelativeLayout titleRelative;

    @BindView(R.id.share_image)
    ImageView shareImage;
    /**
     * NetworkChangeReceiver toggles this banner, and it is also passed to the screenshot share.
     */
    @BindView(R.id.net_error_relative)
    RelativeLayout netErrorLayout;


    /**
     * True while the list shows the news item. onInterceptTouchEvent reads it to keep touches
     * inside the news content.
     */
    private boolean newsPageShown = false;

    private HomeWeatherAdapter weatherAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Makes sure the phone-state prompt is scheduled at most once per fragment instance, on the
     * first scroll that reaches item 1 while the permission is missing.
     */
    private boolean devicePermissionPrompted = false;

    /**
     * Actions handled by CityListChangeReceiver to keep the pager in step with the stored city
     * list.
     */
    public static final String ACTION_REMOVE_ITEM = "com.belriria.weather.REMOVE_ITEM";
    public static final String ACTION_ADD_ITEM = "com.belriria.weather.ADD_ITEM";
    public static final String ACTION_UPDATE_ITEM = "com.belriria.weather.UPDATE_ITEM";

    /**
     * Both receivers are created in registerNetworkReceivers; they stay null when initViews
     * returns early, which is why onDestroy checks them.
     */
    private CityListChangeReceiver cityListChangeReceiver;
    private NetworkChangeReceiver networkChangeReceiver;

    /**
     * cityNames, cityIds and positionInfos are parallel lists, so one index means the same city in
     * all three. refreshPositions rebuilds them in the iteration order of the position map.
     */
    private List<String> cityNames = new ArrayList<>();
    private List<String> cityIds = new ArrayList<>();
    private List<PositionInfoModel> positionInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_weather_layout;
    }

    @Override
    protected void initViews() {
        // Each launch without fine location raises the open count until it reaches 2.
        // checkLocationPermission returns early while the count equals 1. On the first such launch
        // the count goes from 0 to 1 and the delayed check skips the dialog; on the second it goes
        // to 2 and the check goes ahead.
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            int locationCount = presenter.getOpenCount();
            if (locationCount < 2) {
                presenter.setOpenCount(locationCount + 1);
            }
        }
        // Same limit for phone state. Here the check runs later, from the scroll listener, not
        // from this method.
        if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            int phoneCount = presenter.getPhoneCount();
            if (phoneCount < 2) {
                presenter.setPhoneCount(phoneCount + 1);
            }
        }
        // The spacer view is sized to the status bar height so the title row sits below the status
        // bar.
        int topPadding = ScreenUtils.getStatusBarHeight(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topPadding);
        topView.setLayoutParams(layoutParams);

        // newInstance sets the arguments. Without a "CITY" string the method stops here, so no
        // list is built, no receivers are registered and the presenter is never initialised.
        String cityStrArguments = getArguments().getString("CITY");
        if (cityStrArguments == null) {
            return;
        }

        // The list, the title icon and the news switch are built 300 ms later, unless the fragment
        // has left its activity by then. The presenter calls below run at once, before
        // weatherAdapter exists.
        UIThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                updateTitleAdIcon();
                initRecyclerView(cityStrArguments);
                refreshNewsTabSwitch();
                // The location check is queued one more second later, unless the package skip flag
                // is set or both location permissions are already granted. It checks getActivity()
                // again because the fragment may have detached during the wait.
                if (!PackageUtil.shouldSkipPermissionPrompt(getActivity()) && !PermissionUtils.isGranted(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION})) {
                    UIThread.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                checkLocationPermission();
                            }
                        }
                    }, 1000);
                }
            }
        }, 300);
        // initData runs before the delayed block has built weatherAdapter. A showPositions
        // callback arriving now only refills the city lists, because refreshPositions stops when
        // the RecyclerView has no child.
        presenter.initData();
        registerNetworkReceivers();
        //主动获取新闻频道
        presenter.loadNewsChannels();
    }

    /**
     * Must run after initRecyclerView because it writes to weatherAdapter. A stored strategy
     * config decides: a news tab switch of 0 disables news and any other value enables it. Without
     * a config, a channel name containing "sk_ks" disables news and any other channel enables it.
     */
    private void refreshNewsTabSwitch() {
        if (presenter.preferences != null) {
            StrategyConfigResponse response = presenter.getStrategyConfig();
            if (response != null) {
                if (response.getNewsTabSwitch() == 0) {
                    weatherAdapter.setNewsEnabled(false);
                } else {
                    weatherAdapter.setNewsEnabled(true);
                }
            } else {
                if (DeviceUtil.readChannelFromMetaInf(context, DeviceUtil.CHANNEL_PREFIX).contains("sk_ks")){
                    weatherAdapter.setNewsEnabled(false);
                }else{
                    weatherAdapter.setNewsEnabled(true);
                }
            }
        }
    }

    /**
     * Scans the stored icon configs for the first entry at "ICON_POSITION_1" with status 1, shows
     * it and loads its image. A click URL containing "ads66" opens the DyAdApi list with the
     * stored UUID; any other URL opens BingH5Activity with it under "URL". Both log event 600. A
     * null click URL leaves the icon shown without a handler. A null config or empty list hides
     * the icon, but a list with no match leaves the visibility as it was. Any exception ends the
     * scan and is only printed.
     */
    private void updateTitleAdIcon() {
        try {
            if (presenter.preferences != null) {
                StrategyConfigResponse response = presenter.preferences.getNewStrategyConfig();
                if (response != null && !ArrayUtil.isEmpty(response.getIcon())) {
                    List<IconConfig> icons = response.getIcon();
                    for (int i = 0; i < icons.size(); i++) {
                        IconConfig iconConfig = icons.get(i);
                        if (iconConfig.getIconPosition().equals("ICON_POSITION_1") && iconConfig.getStatus() == 1) {
                            // Setting this lets setUserVisibleHint show the game guide anchored on
                            // this icon.
                            titleAdShown = true;
                            titleAdImage.setVisibility(View.VISIBLE);
                            GlideUtils.loadImageDontAnimate(getActivity(), iconConfig.getIconUrl(), titleAdImage);
                            if (iconConfig.getClickUrl() == null) {
                                return;
                            } else if (iconConfig.getClickUrl().contains("ads66")) {
                                titleAdImage.setOnClickListener(view -> {
                                    DyAdApi.getDyAdApi().setTitle("游戏中心");
                                    DyAdApi.getDyAdApi().jumpAdList(context, PreferenceHelperImpl.getPreferenceHelperImpl().getUUID(), 0);
                                    AnalyticsUtils.logEvent(getContext(), 600);
                                });
                            } else {
                                titleAdImage.setOnClickListener(view -> {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("URL", iconConfig.getClickUrl());
                                    BingH5Activity.startActivity(getActivity(), bundle);
                                    AnalyticsUtils.logEvent(getContext(), 600);
                                });
                            }
                            return;
                        }
                    }
                } else {
                    ViewUtils.setVisibility(View.GONE, titleAdImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 位置权限申请
     */
    private void checkLocationPermission() {
        // See initViews: a count of exactly 1 means this is the first launch without the
        // permission.
        if (presenter.getOpenCount() == 1) {
            return;
        }
        // This caps the dialog at two per day. When the show-permission date is not today, the
        // counter resets to 0. A stored 0 is never today, so it also resets. Once two dialogs have
        // shown on the same day, no more are shown.
        long lastTime = presenter.getShowPermissionDate();
        if (lastTime == 0) {
            presenter.setShowPermissionDate(System.currentTimeMillis());
        }
        boolean isSameDay = DateUtil.isSameDayMillis(lastTime, System.currentTimeMillis());
        if (!isSameDay) {
            presenter.setShowPermissionDate(System.currentTimeMillis());
            presenter.setShowPermissionLocationCount(0);
        }
        // The count is read after any reset above. Example on the same day: a stored count of 1
        // shows the dialog and stores 2, and the next call with 2 shows nothing.
        if (!(presenter.getShowPermissionLocationCount() >= 2 && isSameDay)) {
            boolean isLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
            // The isGranted call on both permissions is true only if both are granted, and
            // isLocation covers fine location. Together the dialog appears only while fine
            // location is missing, and the counter is raised before it is shown.
            if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION) && !isLocation) {
                int locationCount = presenter.getShowPermissionLocationCount();
                presenter.setShowPermissionLocationCount(locationCount + 1);
                PopupWindowUtil.showPermissionDialog(R.string.home_open_location_text,
                        R.mipmap.home_location_icon, getActivity());
            }
        }
    }

    /**
     * 注册网络监听广播
     */
    private void registerNetworkReceivers() {
        //注册网络监听广播
        networkChangeReceiver = new NetworkChangeReceiver();
        // These actions cover Wi-Fi and connectivity changes. Only broadcasts that carry
        // EXTRA_NETWORK_INFO have any effect in the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the fragment's context. onDestroy unregisters both receivers through
        // getContext(), so both calls must reach the same application registration.
        context.registerReceiver(networkChangeReceiver, intentFilter);

        //注册城市列表改变的广播
        cityListChangeReceiver = new CityListChangeReceiver();
        IntentFilter cityListFilter = new IntentFilter();
        cityListFilter.addAction(ACTION_UPDATE_ITEM);
        cityListFilter.addAction(ACTION_REMOVE_ITEM);
        cityListFilter.addAction(ACTION_ADD_ITEM);
        context.registerReceiver(cityListChangeReceiver, cityListFilter);
    }


    /**
     * Hides the error banner only when the network is connected, available and of Wi-Fi or mobile
     * type. Any state other than connected shows the banner, a connected network of another type
     * leaves it unchanged, and a missing extra is ignored.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                NetworkInfo.State state = info.getState();
                if (state == NetworkInfo.State.CONNECTED && info.isAvailable()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI
                            || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        netErrorLayout.setVisibility(View.GONE);
                    }
                } else {
                    netErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Unlike the location path, this method reads the shared show-permission date but never writes
     * it. As a result, the reset of the phone count repeats on every call until another call
     * stores today's date.
     */
    public void checkPhonePermission() {

        if (presenter.getPhoneCount() == 1) {
            return;
        }
        // A missing show-permission date (0) is treated as now, so it counts as today. This path has
        // the same two-per-day cap as the location prompt.
        long lastTime = presenter.getShowPermissionDate();
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }
        boolean isSameDay = DateUtil.isSameDayMillis(lastTime, System.currentTimeMillis());
        if (!isSameDay) {
            presenter.setShowPermissionReadPhoneCount(0);
        }
        // Example: with a count of 2 and a date from today, no dialog appears. With a date from
        // another day, the count drops to 0, the dialog shows, and the count becomes 1.
        if (!(presenter.getShowPermissionReadPhoneCount() >= 2 && isSameDay)) {
            boolean isPhone = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
            if (!PermissionUtils.isGranted(new String[]{Manifest.permission.READ_PHONE_STATE}) && !isPhone) {
                int phoneCount = presenter.getShowPermissionReadPhoneCount();
                presenter.setShowPermissionReadPhoneCount(phoneCount + 1);
                PopupWindowUtil.showPermissionDialog(R.string.home_open_device_text,
                        R.mipmap.device_icon, getActivity());
            }
        }
    }

    /**
     * Reverses news mode. newsView is null until the first scroll event, so it is restored only if
     * the scroll listener captured it. Clearing newsVisible makes a pending analyticsRunnable skip
     * its event. The title bar and spacer return to full opacity and the list scrolls back to the
     * weather item.
     */
    @OnClick(R.id.back_news_image)
    public void backNews() {
        if (newsView != null) {
            setViewVisible(true, newsView);
        }
        MobclickAgent.onPageEnd("news");
        newsVisible = false;
        newsTitleRelative.setVisibility(View.GONE);
        titleRelative.setVisibility(View.VISIBLE);
        indicatorLinear.setVisibility(View.VISIBLE);
        topView.getBackground().setAlpha(255);
        titleRelative.getBackground().setAlpha(255);
        baseRecyclerView.smoothScrollToPosition(0);
        newsPageShown = false;
    }

    @OnClick({R.id.location_image, R.id.city_text})
    public void cityClick() {
        // CityListActivity is started from the host activity with REQUEST_CITY_LIST, and its
        // answer is handled in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("from", "PAGE_FROM_MAIN");
        CityListActivity.startActivityForResult(getActivity(), bundle, REQUEST_CITY_LIST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An update result changes location only when the "isUpdate" extra is true. Passing null
        // to changeLocation asks the presenter to reload without a specific city.
        if (resultCode == RESULT_CITY_UPDATED && requestCode == REQUEST_CITY_LIST) {
            if (data != null) {
                boolean isUpdate = data.getBooleanExtra("isUpdate", false);
                if (isUpdate) {
                    presenter.changeLocation(null);
                }
            }
        } else if (resultCode == RESULT_POSITION_SELECTED && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            PositionInfoModel selectedPosition = bundle.getParcelable("selectId");
            presenter.changeLocation(selectedPosition);
        }
    }

    /**
     * The receivers are removed only if initViews registered them. The pending analytics runnable
     * is cancelled so it cannot log after destroy. The other delayed runnables protect themselves
     * by checking getActivity() or a view field instead.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkChangeReceiver != null) {
            getContext().unregisterReceiver(networkChangeReceiver);
        }
        if (cityListChangeReceiver != null) {
            getContext().unregisterReceiver(cityListChangeReceiver);
        }
        if (analyticsRunnable != null){
            UIThread.getInstance().removeCallbacks(analyticsRunnable);
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * While the news item is shown, the child under the finger is told not to let its ancestors
     * intercept, so the gesture stays in the news content. Returning false always leaves normal
     * RecyclerView handling in place.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        ViewGroup childView = (ViewGroup) recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (layoutManager != null) {
            layoutManager.findFirstVisibleItemPosition();
        }
        if (childView != null && newsPageShown) {
            childView.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * When the fragment becomes visible with no refresh banner and the weather item at the top,
     * the current city page refreshes itself. The cast to WeatherPagerAdapter assumes the pager
     * always uses that adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (weatherAdapter != null) {
            if (isVisibleToUser) {
                if (refreshLayout.getVisibility() == View.GONE) {
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        View view = baseRecyclerView.getChildAt(0);
                        RecyclerView.ViewHolder viewHolder = baseRecyclerView.getChildViewHolder(view);
                        if (viewHolder instanceof HomeWeatherAdapter.HomeWeatherViewHolder) {
                            HomeWeatherAdapter.HomeWeatherViewHolder weatherViewHolder = (HomeWeatherAdapter.HomeWeatherViewHolder) viewHolder;
                            WeatherPagerAdapter adapter = (WeatherPagerAdapter) weatherViewHolder.viewPager.getAdapter();
                            WeatherPagerFragment currentFragment = (WeatherPagerFragment) adapter.getItem(weatherViewHolder.viewPager.getPosition());
                            currentFragment.refresh();
                        }
                    }
                }
            }
        }
        // The presenter is checked here, after the adapter block, because setUserVisibleHint can
        // arrive before the presenter is created.
        if (presenter == null)
            return;
        boolean showNovelGuide = presenter.preferences.isShowNovelGuide();
        boolean showGameGuide = presenter.preferences.isShowGameGuide();
        // The game guide shows only while the title icon is shown, the novel guide flag is set and
        // the game guide flag is not. Clearing titleAdShown limits it to once until
        // updateTitleAdIcon sets the flag again. This requires the host to be MainActivity.
        if (titleAdShown && showNovelGuide && isVisibleToUser && !showGameGuide) {
            titleAdShown = false;
            ((MainActivity) getActivity()).showGameGuide(titleAdImage);
        }
    }


    /**
     * Fast repeated taps are ignored. The list starts scrolling to the top, but the share goes
     * ahead only if child 0 is the weather holder with a WeatherPagerAdapter; otherwise nothing
     * happens.
     */
    @OnClick({R.id.share_image})
    public void shareClick() {

        if (UIUtils.isFastClick())
            return;
        if (baseRecyclerView.canScrollVertically(-1)) {
            baseRecyclerView.smoothScrollToPosition(0);
        }
        if (weatherAdapter != null && weatherAdapter.getItemCount() > 0) {
            View view = baseRecyclerView.getChildAt(0);
            RecyclerView.ViewHolder viewHolder = baseRecyclerView.getChildViewHolder(view);
            if (viewHolder instanceof HomeWeatherAdapter.HomeWeatherViewHolder) {
                HomeWeatherAdapter.HomeWeatherViewHolder weatherViewHolder = (HomeWeatherAdapter.HomeWeatherViewHolder) viewHolder;
                PagerAdapter adapter = weatherViewHolder.viewPager.getAdapter();
                if (adapter instanceof WeatherPagerAdapter) {
                    WeatherPagerAdapter pagerAdapter = (WeatherPagerAdapter) adapter;
                    int currentItem = weatherViewHolder.viewPager.getCurrentItem();
                    WeatherPagerFragment currentFragment = (WeatherPagerFragment) pagerAdapter.getItem(currentItem);
                    // An INVISIBLE refresh banner is collapsed to GONE before the screenshot is
                    // taken. A VISIBLE banner is left as it is.
                    if (refreshLayout.getVisibility() == View.INVISIBLE) {
                        refreshLayout.setVisibility(View.GONE);
                    }
                    currentFragment.shareScreenshot(HomeWeatherFragment.this, netErrorLayout,
                            indicator, contentLayout, titleRelative, shareBgImage);
                }
            }
        }
    }


    /**
     * Builds the list adapter with the city JSON and the child fragment manager. The city label
     * follows the adapter's title callbacks. At the refreshPositions call below, the RecyclerView
     * has no adapter and therefore no child, so the call only refills the three city lists.
     */
    private void initRecyclerView(String cityStr) {
        weatherAdapter = new HomeWeatherAdapter(getActivity(), cityStr, getChildFragmentManager());
        weatherAdapter.setIndicatorView(indicator);
        weatherAdapter.setRefreshListener(this);
        weatherAdapter.setTitleListener(new HomeWeatherAdapter.HomeWeatherChangeTitleListener() {
            @Override
            public void onTitleChanged(String title) {
                cityText.setText(title);
            }
        });

        // The first load always selects city 0, because selectLastPosition is false.
        PositionListModel positionListModel = new Gson().fromJson(cityStr, PositionListModel.class);
        refreshPositions(false, positionListModel, null);
        List<NewsChannel> list = presenter.getNewsChannels();
        weatherAdapter.setChannels(list);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        baseRecyclerView.setLayoutManager(layoutManager);
        baseRecyclerView.setHasFixedSize(true);
        baseRecyclerView.setAdapter(weatherAdapter);
        // 只缓存两个
        baseRecyclerView.setItemViewCacheSize(2);
        baseRecyclerView.addOnItemTouchListener(this);
        // The spacer, indicator row and title row share one colour, set fully transparent here.
        // The scroll listener raises their alpha as content moves under the title.
        topView.setBackgroundColor(this.getResources().getColor(R.color.air_bg_color));
        topView.getBackground().setAlpha(0);
        indicatorLinear.setBackgroundColor(this.getResources().getColor(R.color.air_bg_color));
        indicatorLinear.getBackground().setAlpha(0);
        // The title's screen y is captured once, here, as titleY. Every later fade is measured
        // against this value.
        titleRelative.getLocationOnScreen(this.location);
        titleRelative.setBackgroundColor(this.getResources().getColor(R.color.air_bg_color));
        titleRelative.getBackground().setAlpha(0);
        int titleY = this.location[1];
        baseRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // newsView is captured on the first scroll event as the first attached child. When
            // item 1 is the first visible item, news mode starts; otherwise the bars fade.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (newsView == null) {
                    newsView = (ViewGroup) layoutManager.getChildAt(0);
                }
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // On each scroll event with item 1 first visible, the analytics runnable is posted
                // again until it has logged once. Several copies may be pending, but the flag
                // checks in run() let only one log.
                if (firstVisibleItemPosition == 1) {
                    if (!PackageUtil.shouldSkipPermissionPrompt(getActivity())) {
                        if (!devicePermissionPrompted) {
                            if (!PermissionUtils.isGranted(new String[]{Manifest.permission.READ_PHONE_STATE})) {
                                devicePermissionPrompted = true;
                                UIThread.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() != null) {
                                            checkPhonePermission();
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    }
                    newsVisible = true;
                    if (!analyticsSent){
                        UIThread.getInstance().postDelayed(analyticsRunnable, 10000);
                    }
                    newsPageShown = true;
                    MobclickAgent.onPageStart("news");
                    // The weather item is collapsed to 0x0 rather than only hidden, and backNews
                    // restores it.
                    setViewVisible(false, newsView);
                    newsTitleRelative.setVisibility(View.VISIBLE);
                    titleRelative.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                    indicatorLinear.setVisibility(View.GONE);
                    topView.getBackground().setAlpha(255);
                } else {

                    // Every item that can be first visible here must contain new_wind_linear,
                    // because its view is used without a null check.
                    View childView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    LinearLayout linearLayout = childView.findViewById(R.id.new_wind_linear);
                    linearLayout.getLocationOnScreen(location);
                    // centerY is the distance in pixels from the wind row down to the title's
                    // captured y, and alpha is 255 minus that distance. Example: a distance of 100
                    // gives alpha 155, and 0 gives fully opaque. Distances above 255 make the bars
                    // transparent; negative distances leave the last alpha in place.
                    int centerY = location[1] - titleY;
                    if (centerY <= 255 && centerY >= 0) {
                        titleRelative.getBackground().setAlpha(255 - centerY);
                        topView.getBackground().setAlpha(255 - centerY);
                        indicatorLinear.getBackground().setAlpha(255 - centerY);
                    } else if (centerY > 0) {
                        topView.getBackground().setAlpha(0);
                        titleRelative.getBackground().setAlpha(0);
                        indicatorLinear.getBackground().setAlpha(0);
                    }

                }
            }
        });
    }

    /**
     * The weather item view captured by the scroll listener. News mode collapses it and backNews
     * restores it.
     */
    private ViewGroup newsView;
    private boolean newsVisible = false;
    private boolean analyticsSent = false;
    /**
     * Logs event 200 at most once per fragment instance, and only if news mode is still active 10
     * seconds after it was posted.
     */
    private Runnable analyticsRunnable = new Runnable() {
        @Override
        public void run() {
            if (newsVisible && !analyticsSent){
                analyticsSent = true;
                AnalyticsUtils.logEvent(context, 200);
            }
        }
    } ;

    @Override
    public void showWeatherPage() {
    }

    /**
     * Marks the refresh as complete, then hides the banner one second later. The null check covers
     * a view that was unbound in the meantime.
     */
    @Override
    public void onRefresh() {
        refreshProgress.setVisibility(View.INVISIBLE);
        refreshText.setText(R.string.update_complete_text);
        UIThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    @Override
    public void reload() {

    }

    /**
     * Shows the banner with a spinner while a page loads; onRefresh later turns it into the
     * completion text.
     */
    @Override
    public void onLoadMore() {
        refreshLayout.setVisibility(View.VISIBLE);
        refreshProgress.setVisibility(View.VISIBLE);
        refreshText.setText(R.string.update_ing_text);
    }

    @Override
    protected WeatherPresenter createPresenter() {
        return new WeatherPresenter();
    }

    /**
     * The visible background fades in, while the hidden share background is set without animation
     * so screenshots show the same image.
     */
    @Override
    public void onTabSelected(int backgroundResId) {
        GlideUtils.loadResourceWithFadeIn(context, backgroundResId, weatherBgImg);
        GlideUtils.loadResourceImage(context, backgroundResId, shareBgImage);
    }

    /**
     * Removing a city requires an id and a built adapter; the city is dropped from the adapter,
     * then the pages are rebuilt from the stored location list. Adding a city rebuilds from
     * storage without checking the adapter, relying on refreshPositions' own view check. Updating
     * only refreshes the ad icons. Every rebuild here selects page 0.
     */
    private class CityListChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_REMOVE_ITEM)) {
                String cityId = intent.getStringExtra("cityId");
                if (weatherAdapter != null && cityId != null) {
                    weatherAdapter.removeCity(cityId);
                    String oldCityStr = presenter.preferences.getLocationList();
                    PositionListModel positionList = new Gson().fromJson(oldCityStr, PositionListModel.class);
                    refreshPositions(false, positionList, null);
                }
            } else if (action.equals(ACTION_UPDATE_ITEM)) {
                refreshWeatherPagers();
            } else if (action.equals(ACTION_ADD_ITEM)) {
                String oldCityStr = presenter.preferences.getLocationList();
                PositionListModel positionList = new Gson().fromJson(oldCityStr, PositionListModel.class);
                refreshPositions(false, positionList, null);
            }
        }
    }

    /**
     * The bundle should carry the city list JSON under "CITY", which initViews reads.
     */
    public static Fragment newInstance(Bundle cityBundle) {
        Fragment fragment = new HomeWeatherFragment();
        fragment.setArguments(cityBundle);
        return fragment;
    }

    /**
     * Hiding sets the size to 0x0 as well as GONE. Showing always restores WRAP_CONTENT height and
     * MATCH_PARENT width, whatever the view's first size was.
     */
    private void setViewVisible(boolean isShow, View view) {


        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (isShow) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        view.setLayoutParams(params);
    }

    @Override
    public void showPositions(PositionListModel positionList, PositionInfoModel lastPosition) {
        // The presenter's callback path, which keeps its last city selected instead of jumping to
        // page 0.
        refreshPositions(true, positionList, lastPosition);
    }


    /**
     * Each city is named by its district when present, otherwise by its city. If child 0 is not
     * attached, the method returns with the lists rebuilt but the pager unchanged. Otherwise both
     * adapters get the new data, the indicator is re-attached, and a page is chosen.
     */
    private void refreshPositions(boolean selectLastPosition, PositionListModel positionList, PositionInfoModel lastPosition) {
        cityNames.clear();
        positionInfos.clear();
        cityIds.clear();
        Set<Map.Entry<String, PositionInfoModel>> entrySet = positionList.getList().entrySet();
        for (Map.Entry<String, PositionInfoModel> entry : entrySet) {
            PositionInfoModel infoModel = entry.getValue();
            if (infoModel.getDistrict() != null) {
                cityNames.add(infoModel.getDistrict());
            } else {
                cityNames.add(infoModel.getCity());
            }
            cityIds.add(infoModel.getCityId());
            positionInfos.add(infoModel);
        }
        if (baseRecyclerView != null) {
            View view = baseRecyclerView.getChildAt(0);
            if (view == null)
                return;
            RecyclerView.ViewHolder viewHolder = baseRecyclerView.getChildViewHolder(view);
            if (viewHolder instanceof HomeWeatherAdapter.HomeWeatherViewHolder) {
                HomeWeatherAdapter.HomeWeatherViewHolder weatherViewHolder = (HomeWeatherAdapter.HomeWeatherViewHolder) viewHolder;
                PagerAdapter adapter = weatherViewHolder.viewPager.getAdapter();
                if (adapter instanceof WeatherPagerAdapter) {
                    WeatherPagerAdapter pagerAdapter = (WeatherPagerAdapter) adapter;
                    weatherAdapter.loadPositions(positionList);
                    pagerAdapter.setData(positionInfos);
                    pagerAdapter.notifyDataSetChanged();
                    indicator.setUpWithViewPager(weatherViewHolder.viewPager);
                    if (selectLastPosition && lastPosition != null) {
                        int position = 0;
                        // Takes the first index whose id matches lastPosition, or falls back to 0.
                        // Example: ids [a, b, c] with a last city of b selects index 1 and shows
                        // cityNames[1].
                        for (int i = 0; i < cityIds.size(); i++) {
                            if (cityIds.get(i).equals(lastPosition.getCityId())) {
                                position = i;
                                break;
                            }
                        }
                        String name = cityNames.get(position);
                        cityText.setText(name);
                        weatherViewHolder.viewPager.setCurrentItem(position);
                    } else {
                        String name = cityNames.get(0);
                        cityText.setText(name);
                        weatherViewHolder.viewPager.setCurrentItem(0);
                    }
                }
            }
        }
    }

    /**
     * 刷新标题及各页面的广告图标
     */
    private void refreshWeatherPagers() {
        updateTitleAdIcon();
        if (baseRecyclerView == null)
            return;
        if (weatherAdapter == null)
            return;
        View view = baseRecyclerView.getChildAt(0);
        if (view == null)
            return;
        RecyclerView.ViewHolder viewHolder = baseRecyclerView.getChildViewHolder(view);
        if (viewHolder instanceof HomeWeatherAdapter.HomeWeatherViewHolder) {
            HomeWeatherAdapter.HomeWeatherViewHolder weatherViewHolder = (HomeWeatherAdapter.HomeWeatherViewHolder) viewHolder;
            PagerAdapter adapter = weatherViewHolder.viewPager.getAdapter();
            if (adapter instanceof WeatherPagerAdapter) {
                WeatherPagerAdapter pagerAdapter = (WeatherPagerAdapter) adapter;
                int count = pagerAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    WeatherPagerFragment fragment = (WeatherPagerFragment) pagerAdapter.getItem(i);
                    fragment.showAdIcon();
                }
            }
        }
    }

}
