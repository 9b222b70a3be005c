/*
 * Shows the user's saved cities and lets them delete, pick, add or locate a city. Storage and
 * lookups go to the presenter, which calls back into showLocationCity and showQueryLocationCity.
 * How the screen ends depends on the "from" extra: opened from the welcome page, it launches the
 * main screen with the saved list serialized as JSON; otherwise it returns a result code and
 * extras to its caller. Locating goes through the Baidu location client after network,
 * location-service and permission checks, and automatic permission prompts are capped at two a
 * day. A banner ad is loaded into a container when the presenter allows it, and it is destroyed
 * with the screen.
 */
package com.belriria.suikeweather.ui.city;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taltetro.ad.sdk.adtype.CshBannerAd;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.listener.CshBannerListener;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.activity.BaseActivity;
import com.belriria.suikeweather.contract.city.CityListContract;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;
import com.belriria.suikeweather.presenter.city.CityListPresenter;
import com.belriria.suikeweather.ui.address.AddressAddActivity;
import com.belriria.suikeweather.ui.city.adapter.CityListRecyclerAdapter;
import com.belriria.suikeweather.ui.fragment.HomeWeatherFragment;
import com.belriria.suikeweather.ui.main.MainActivity;
import com.belriria.suikeweather.util.AdUtils;
import com.belriria.suikeweather.util.ArrayUtil;
import com.belriria.suikeweather.util.DateUtil;
import com.belriria.suikeweather.util.LocationClientUtil;
import com.belriria.suikeweather.util.LocationUtils;
import com.belriria.suikeweather.util.StatusBarUtil;
import com.quaroria.sdk.utils.UIThread;
import com.belriria.suikeweather.util.UIUtils;
import com.belriria.suikeweather.widget.delect.SlideRecyclerView;
import com.google.gson.Gson;

import java.util.List;

public class CityListActivity extends BaseActivity<CityListPresenter>
        implements CityListContract.View, PermissionUtils.SimpleCallback {

    /**
     * Broadcast action that closes this screen; only instances opened from the welcome page
     * register a receiver for it.
     */
    public static final String ACTION = "com.belriria.weather.CLOSE_ACTIVITY";
    @BindView(R.id.location_linear)
    LinearLayout locationLinear;
    @BindView(R.id.location_text)
    TextView locationText;
    @BindView(R.id.city_recycler)
    SlideRecyclerView cityRecycler;
    @BindView(R.id.city_ad_container)
    FrameLayout adContainer;
    @BindView(R.id.add_city)
    LinearLayout addCity;
    private CityListRecyclerAdapter cityAdapter;
    /**
     * Origin of the launch, read from the "from" extra. "PAGE_FROM_WELCOME" and "PAGE_FROM_MAIN"
     * change how back, item clicks and results behave; any other value makes back simply finish.
     */
    private String fromPage = "";
    private CloseReceiver closeReceiver;
    //是否已更新，true代表更新，false代表没有更新
    private boolean isUpdated = false;
    /**
     * Fine and coarse location are requested together, and granting is checked for the whole
     * array.
     */
    private String[] authLocation = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Stays null when loadBannerAd returns early, which is why onDestroy checks it before
     * destroying.
     */
    private CshBannerAd cshBannerAd;

    /**
     * The bundle is optional; when given, its extras, such as "from", reach initData.
     */
    public static void startActivity(Activity context, Bundle bundle) {
        Intent cityIntent = new Intent();
        if (bundle != null) {
            cityIntent.putExtras(bundle);
        }
        cityIntent.setClass(context, CityListActivity.class);
        context.startActivity(cityIntent);
    }

    public static void startActivityForResult(Activity context, Bundle bundle, int requestCode) {
        Intent addCityIntent = new Intent();
        if (bundle != null) {
            addCityIntent.putExtras(bundle);
        }
        addCityIntent.setClass(context, CityListActivity.class);
        context.startActivityForResult(addCityIntent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list_layout;
    }

    @Override
    protected void initData() {
        StatusBarUtil.initStatusBar(CityListActivity.this);
        // The ad is requested before the extras are read; loadBannerAd itself decides whether
        // anything is loaded.
        loadBannerAd(adContainer, AdUtils.getAdCodeId(8, "AD_CODE_ID"));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromPage = bundle.getString("from", "");
            // The close receiver is registered only in the welcome flow and unregistered in
            // onDestroy, where the null check covers the other flows.
            if (fromPage.equals("PAGE_FROM_WELCOME")) {
                IntentFilter filter = new IntentFilter();
                closeReceiver = new CloseReceiver();
                filter.addAction(ACTION);
                registerReceiver(closeReceiver, filter);
            }
        }
        cityAdapter = new CityListRecyclerAdapter(CityListActivity.this);
        LinearLayoutManager cityListManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        cityRecycler.setLayoutManager(cityListManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(CityListActivity.this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getDrawable(R.drawable.recycler_line));
        cityRecycler.addItemDecoration(itemDecoration);
        cityRecycler.setAdapter(cityAdapter);
        cityAdapter.setOnDeleteClickListener(new CityListRecyclerAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(PositionInfoModel deleteModel, int deletePosition) {
                // A null model only collapses the swipe menu, without deleting anything.
                if (deleteModel == null) {
                    cityRecycler.closeMenu();
                    return;
                }
                if (UIUtils.isFastClick()) return;
                // Marks the list as changed so finishWithResult reports isUpdate true. Then it
                // removes the city, broadcasts which cityId went away and hands back the removed
                // position as the result.
                isUpdated = true;
                presenter.removeLocation(deleteModel);
                //发送消息给主页面更新数据
                Intent intent = new Intent();
                intent.setAction("com.belriria.weather.REMOVE_ITEM");
                intent.putExtra("cityId", deleteModel.getCityId());
                sendBroadcast(intent);
                if (deleteModel.isLocation()) {
                    //删除了定位城市，记录状态
                    presenter.setDeleteLocation(true);
                }
                //将删除的位置返回给主页面
                Intent backIntent = new Intent();
                backIntent.putExtra("position", deletePosition);
                setResult(HomeWeatherFragment.RESULT_CITY_UPDATED, backIntent);
                //删除后更新界面
                presenter.loadLocationList();
                cityRecycler.closeMenu();
            }

            @Override
            public void onItemClick(PositionInfoModel clickPosition) {
                // Null clicks and rapid repeats are ignored before any result is built.
                if (clickPosition == null) return;
                if (UIUtils.isFastClick()) return;
                //返回结果
                Intent backIntent = new Intent();
                Bundle bundle = new Bundle();
                //从欢迎页进入时跳转到主页面
                if (fromPage.equals("PAGE_FROM_WELCOME")) {
                    PositionListModel list = presenter.getPositionListModel();
                    // MainActivity is started only when at least one city is saved; the finish
                    // below runs whether or not it was started.
                    if (list != null && list.getList() != null && list.getList().size() > 0) {
                        bundle.putString("CITY", new Gson().toJson(list));
                        MainActivity.startActivity(CityListActivity.this, bundle);
                    }
                } else {
                    // Outside the welcome flow, the clicked model is returned under "selectId"
                    // with RESULT_POSITION_SELECTED.
                    bundle.putParcelable("selectId", clickPosition);
                    backIntent.putExtras(bundle);
                    setResult(HomeWeatherFragment.RESULT_POSITION_SELECTED, backIntent);
                }
                finish();
            }
        });
        // Loads the saved cities; the presenter answers through showLocationCity.
        presenter.loadLocationList();
        // 延迟一秒检查定位权限
        UIThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLocationPermission();
            }
        }, 1000);
    }


    @OnClick(R.id.add_city)
    public void addCity() {
        if (UIUtils.isFastClick()) {
            return;
        }
        PositionListModel listModel = presenter.getPositionListModel();
        // Opening the search screen is refused once the saved map holds 10 cities.
        if (listModel != null && ArrayUtil.sizeOf(listModel.getList().values()) == 10) {
            ToastUtils.showShort(R.string.city_limit_text);
            return;
        }
        Bundle bundle = new Bundle();
        // The origin is forwarded under "FROM" with request code 1910, and results come back
        // through onActivityResult.
        bundle.putString("FROM", fromPage);
        AddressAddActivity.startActivityForResult(CityListActivity.this, bundle, 1910);
    }

    @OnClick(R.id.location_linear)
    public void addLocationCity() {
        if (UIUtils.isFastClick()) {
            return;
        }
        //判断是否打开定位服务
        if (!LocationUtils.isLocationEnabled(context)) {
            ToastUtils.showShort("请打开定位服务");
            return;
        }
        // Starts locating before asking for permission; onGranted starts locating again once
        // permission is confirmed.
        requestLocation();
        requestLocationPermission();
    }


    @OnClick(R.id.close_image)
    public void backClick() {
        // In the welcome flow the user cannot leave with an empty list: a toast is shown and the
        // screen stays open. With cities saved, the list goes to MainActivity as JSON.
        if (fromPage != null && fromPage.equals("PAGE_FROM_WELCOME")) {
            PositionListModel list = presenter.getPositionListModel();
            if (list != null && list.getList() != null && list.getList().size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("CITY", new Gson().toJson(list));
                MainActivity.startActivity(CityListActivity.this, bundle);
                finish();
            } else {
                ToastUtils.showShort(getString(R.string.setting_location_text));
            }
        } else if (fromPage != null && fromPage.equals("PAGE_FROM_MAIN")) {
            // From the main page, the screen closes through finishWithResult so the caller learns
            // whether the list changed.
            finishWithResult();
        } else {
            finish();
        }
    }

    private void finishWithResult() {
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        // isUpdated is set by deletions and by adding a located city.
        bundle.putBoolean("isUpdate", isUpdated);
        result.putExtras(bundle);
        setResult(HomeWeatherFragment.RESULT_CITY_UPDATED, result);
        finish();
    }

    /**
     * 点击空白界面
     */
    @OnClick(R.id.city_list_relative)
    public void cityListClick() {
        if (cityRecycler != null) {
            cityRecycler.closeMenu();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from the add screen is passed up to this screen's caller and the screen
        // finishes; the checks below still run in the same call.
        if (resultCode == HomeWeatherFragment.RESULT_CITY_UPDATED) {
            setResult(HomeWeatherFragment.RESULT_CITY_UPDATED);
            finish();
        }
        //点击定位城市并跳转到设置页面返回
        if (requestCode == 102) {
            //判断是否打开GPS服务
            if (LocationUtils.isLocationEnabled(context)) {
                requestLocationPermission();
            } else {
                ToastUtils.showShort(getString(R.string.home_location_no_get));
            }
        }
        // A city picked on the add screen is relayed to the caller with its data as received.
        if (resultCode == HomeWeatherFragment.RESULT_POSITION_SELECTED) {
            setResult(HomeWeatherFragment.RESULT_POSITION_SELECTED, data);
            finish();
        }
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // Answers come back to onGranted or onDenied, because this activity implements
        // SimpleCallback.
        PermissionUtils.permission(authLocation)
                .callback(CityListActivity.this)
                .request();
    }

    private void requestLocation() {
        // Locating needs a network connection; without one, only a toast is shown.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("无法定位，请检查网络状态！");
            return;
        }
        // A one-element array lets the anonymous listener flip a flag, so only the first callback
        // carrying a city reaches locateCity.
        final boolean[] isLocated = {false};
        LocationClientUtil.getInstance().startLocation(CityListActivity.this, new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                //定位只能定位一次
                if (location != null && location.getCity() != null &&
                        !isLocated[0]) {
                    isLocated[0] = true;
                    if (!presenter.isDeleteLocation()) {
                        //用户删除过定位后，不再覆盖删除
                        presenter.setDeleteLocation(false);
                    }
                    presenter.locateCity(location);
                }
                // The client is stopped after every callback, including ones that carried no city.
                LocationClientUtil.getInstance().stopLocation();
            }
        });
    }


    private void checkLocationPermission() {
        //先判断定位权限，如果没有弹框提示用户打开
        if (PermissionUtils.isGranted(authLocation)) {
            //判断用户是否手动删除定位
            if (!presenter.isDeleteLocation()) {
                // With permission granted, locating starts only if the user has not deleted the
                // located city.
                requestLocation();
            }
            return;
        }
        //获取最后一次查询时间
        long lastTime = presenter.getShowPermissionDate();
        // The first show-permission date is 0, so sameDay below is false and the count is reset to 0 before
        // it is incremented to 1.
        if (lastTime == 0) {
            presenter.setShowPermissionDate(System.currentTimeMillis());
        }
        boolean sameDay = DateUtil.isSameDayMillis(lastTime, System.currentTimeMillis());
        if (!sameDay) {
            //不同天的情况下，重置次数
            presenter.setShowPermissionDate(System.currentTimeMillis());
            presenter.setShowCityCount(0);
        }
        // At most two automatic prompts a day. With a count of 0 the prompt raises it to 1, with 1
        // it raises it to 2, and at 2 the method returns until a new day resets the count.
        if (presenter.getShowCityCount() >= 2 && sameDay) {
            return;
        }
        int tipsCount = presenter.getShowCityCount();
        presenter.setShowCityCount(tipsCount + 1);
        requestLocationPermission();
    }


    @Override
    public void onGranted() {
        requestLocation();
    }

    @Override
    public void onDenied() {
        ToastUtils.showShort(getString(R.string.home_location_no_get));
        // Replaces the locate row's label with the failure text.
        locationText.setText(getString(R.string.location_fail));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key goes through backClick, so it follows the same welcome, main and default
        // rules as the close icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 显示城市列表
     */
    @Override
    public void showLocationCity(List<PositionInfoModel> positionInfoModelList) {
        if (positionInfoModelList == null) {
            return;
        }
        // The locate row is hidden as soon as any saved entry is the located city, and shown when
        // none is.
        boolean isLocated = false;
        for (int i = 0; i < positionInfoModelList.size(); i++) {
            if (positionInfoModelList.get(i).isLocation()) {
                isLocated = true;
                break;
            }
        }
        if (isLocated) {
            locationLinear.setVisibility(View.GONE);
        } else {
            locationLinear.setVisibility(View.VISIBLE);
        }
        cityAdapter.setData(positionInfoModelList);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 显示从数据库查询到的地址
     */
    @Override
    public void showQueryLocationCity(WeatherCityModel weatherCityModel, double latitude, double longitude) {
        if (weatherCityModel == null) {
            return;
        }
        PositionInfoModel model = new PositionInfoModel();
        String belongTo = weatherCityModel.getBelongto();
        String[] split = belongTo.split("/");
        // Three parts such as a/b/c give city b and district c, and two parts a/b give city a and
        // district b. Anything else keeps the whole string as the city, with no district set.
        if (split.length == 3) {
            model.setCity(split[1]);
            model.setDistrict(split[2]);
        } else if (split.length == 2) {
            model.setCity(split[0]);
            model.setDistrict(split[1]);
        } else {
            model.setCity(belongTo);
        }
        // The entry is flagged as the located city and given the fix coordinates before the
        // presenter stores it.
        model.setLocation(true);
        model.setCityId(weatherCityModel.getCityid());
        model.setLatitude(latitude);
        model.setLongitude(longitude);
        isUpdated = true;
        presenter.addLocation(model);
    }

    @Override
    protected CityListPresenter createPresenter() {
        return new CityListPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void reload() {

    }

    private class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes on the close action, but leaves a screen that is already finishing alone.
            if (intent.getAction().equals(ACTION) && !isFinishing()) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        if (cshBannerAd != null) {
            cshBannerAd.destroy();
        }
    }


    private void loadBannerAd(ViewGroup container, String codeId) {
        // Nothing loads when the presenter reports isLoadAd as true or getCheatStatus as false,
        // and cshBannerAd then stays null.
        if (presenter.isLoadAd()) return;
        if (!presenter.getCheatStatus()) return;
        int width = getResources().getDisplayMetrics().widthPixels;
        // The requested image height is 3/20 of the screen width; a 1080-pixel-wide screen asks
        // for 1080 by 162.
        int height = width * 3 / 20;
        AdConfiguration configuration = new AdConfiguration.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(width, height)
                .build();
        cshBannerAd = new CshBannerAd(container, configuration);
        cshBannerAd.addListener(new CshBannerListener() {
            @Override
            public void onAdReady() {
                // The container is shown only once an ad is ready, hidden on failure and emptied
                // when the ad closes.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onFailed(int code, String message) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                container.removeAllViews();
            }
        });
        cshBannerAd.loadAd();
    }
}
