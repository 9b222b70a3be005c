/*
 * Lets the user pick a city to add, either by typing or by locating the device. Each edit of the
 * search box asks the presenter for matching cities, which come back through showLinkData.
 * Locating goes through the system location setting, the permission request and the location
 * client, and the resolved city is stored on the location label. A pick is saved through the
 * presenter, and then the page either opens the main page with the saved position list or finishes
 * with the picked position as its result. The "FROM" extra, read in initData, chooses between
 * these exits, so every exit path needs initData to have run.
 */
package com.belriria.suikeweather.ui.address;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.activity.RootActivity;
import com.belriria.suikeweather.base.adapter.BaseAdapter;
import com.belriria.suikeweather.contract.address.AddressAddContract;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;
import com.belriria.suikeweather.presenter.address.AddressAddPresenter;
import com.belriria.suikeweather.ui.address.adapter.AddressAddAdapter;
import com.belriria.suikeweather.ui.fragment.HomeWeatherFragment;
import com.belriria.suikeweather.ui.main.MainActivity;
import com.belriria.suikeweather.util.LocationClientUtil;
import com.belriria.suikeweather.util.LocationUtils;
import com.belriria.suikeweather.util.SoftInputUtil;
import com.belriria.suikeweather.util.StatusBarUtil;
import com.belriria.suikeweather.util.UIUtils;
import com.belriria.suikeweather.util.listener.SimpleTextWatcher;
import com.google.gson.Gson;

import java.util.List;

/**
 * 添加地址
 */
public class AddressAddActivity extends RootActivity<AddressAddPresenter> implements BaseAdapter.OnItemClickListener, PermissionUtils.SimpleCallback, AddressAddContract.View {
    private static final String TAG = AddressAddActivity.class.getSimpleName();
    @BindView(R.id.et_address)
    EditText mEditText;
    @BindView(R.id.clear_icon_image)
    ImageView clearIconImage;
    @BindView(R.id.tv_location_reset)
    TextView mResetText;
    @BindView(R.id.recyclerview_address)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_location_desc)
    TextView mLocationDesc;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;

    private AddressAddAdapter adapter;

    /**
     * Entry source taken from the "FROM" extra. It is compared with "PAGE_FROM_WELCOME" and
     * "REQUEST_PAGE" to decide how the page exits.
     */
    private String from;

    /**
     * 定位权限
     */
    private String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Decides on the trimmed text after each edit. Typing "  ab " shows the clear icon and queries
     * "ab", while text of only spaces hides the icon and empties the list.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String key = s.toString().trim();
            if (key.length() > 0) {
                clearIconImage.setVisibility(View.VISIBLE);
                presenter.queryLinkCity(key);
            } else {
                clearIconImage.setVisibility(View.GONE);
                adapter.clearData();
            }
        }
    };

    /**
     * Opened from the welcome flow this goes through openMainPage. Every other entry just closes
     * back to the caller.
     */
    private void handleBack() {
        if (!from.equals("PAGE_FROM_WELCOME")) {
            finish();
        } else {
            openMainPage();
        }
    }

    private void requestLocationPermission() {
        PermissionUtils.permission(locationPermissions).callback(this).request();
    }

    @Override
    protected AddressAddPresenter createPresenter() {
        return new AddressAddPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addrerss_add;
    }

    @Override
    public void reload() {

    }

    /**
     * Goes on only when the presenter holds at least one saved position, and the whole list is
     * passed to MainActivity as JSON under "CITY". From the welcome flow, a broadcast first asks
     * the welcome page to close. With no positions, a welcome entry just finishes, while any other
     * entry stays open and shows a toast asking the user to set a location.
     */
    private void openMainPage() {
        PositionListModel positionList = presenter.getPositionList();
        if (positionList != null && positionList.getList() != null && positionList.getList().size() > 0) {
            if (from.equals("PAGE_FROM_WELCOME")) {
                // 广播关闭欢迎页面
                sendBroadcast(new Intent("com.belriria.weather.CLOSE_ACTIVITY"));
            }
            // 跳转到首页
            Bundle bundle = new Bundle();
            bundle.putString("CITY", new Gson().toJson(positionList));
            MainActivity.startActivity(this, bundle);
            finish();
        } else {
            if (from.equals("PAGE_FROM_WELCOME")) {
                finish();
            } else {
                ToastUtils.showShort(getString(R.string.setting_location_text));
            }
        }
    }

    /**
     * The bundle should carry a "FROM" string, since initData reads it and every exit path
     * compares against it.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, AddressAddActivity.class);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, AddressAddActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData() {
        StatusBarUtil.initStatusBar(this);
        from = getIntent().getExtras().getString("FROM");
        mEditText.addTextChangedListener(textWatcher);
        // A key event with ENTER is consumed by returning true. Other editor actions get the
        // default handling.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    return true;
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);
        // The list starts empty and is filled by showLinkData.
        adapter = new AddressAddAdapter(context, null);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }


    @OnClick(R.id.close_image)
    public void back() {
        handleBack();
    }

    @OnClick(R.id.clear_icon_image)
    public void clearEdit() {
        if (mEditText != null) {
            mEditText.setText("");
        }
    }

    @OnClick(R.id.tv_location_desc)
    public void locationDesc() {
        SoftInputUtil.hideSoftInput(this);
        // The tag holds the PositionInfoModel set by showLocationCity. Until a location is
        // resolved it is null, and tapping the label leaves the page the same way as back.
        Object tag = mLocationDesc.getTag();
        if (tag != null) {
            presenter.addPosition((PositionInfoModel) tag);
            returnResult((PositionInfoModel) tag);
        } else {
            handleBack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the request code used by toLocationSetActivity. On return, permission is asked
        // for only if location services are now on, and otherwise the label reports that no
        // location could be got.
        if (requestCode == 102) {
            if (LocationUtils.isLocationEnabled(context)) {
                requestLocationPermission();
            } else {
                mLocationDesc.setText(getString(R.string.home_location_no_get));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared location client so it doesn't keep running after this page is gone.
        LocationClientUtil.getInstance().stopLocation();
    }

    @Override
    public void onDenied() {

    }

    @Override
    public void onGranted() {
        // The client is stopped after the first fix, so each request makes a single lookup. City
        // and district are joined with "/" for the presenter, for example city "A" and district
        // "B" give the query "A/B".
        LocationClientUtil.getInstance().startLocation(this, new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                LocationClientUtil.getInstance().stopLocation();
                presenter.queryCityByName(location.getCity() + "/" + location.getDistrict());
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Drops taps that come too soon after the previous one.
        if (UIUtils.isFastClick()) {
            return;
        }
        WeatherCityModel weatherCityModel = adapter.getItem(position);
        PositionInfoModel positionInfoModel = new PositionInfoModel();
        String belongto = weatherCityModel.getBelongto();
        // "P/C/D" gives city C and district D, "C/D" gives city C and district D, and any other
        // form becomes the city with no district set.
        String[] split = belongto.split("/");
        if (split.length == 3) {
            positionInfoModel.setCity(split[1]);
            positionInfoModel.setDistrict(split[2]);
        } else if (split.length == 2) {
            positionInfoModel.setCity(split[0]);
            positionInfoModel.setDistrict(split[1]);
        } else {
            positionInfoModel.setCity(belongto);
        }
        positionInfoModel.setCityId(weatherCityModel.getCityid());
        presenter.addPosition(positionInfoModel);
        //返回首页
        if (from.equals("REQUEST_PAGE") || from.equals("PAGE_FROM_WELCOME")) {
            openMainPage();
        } else {
            returnResult(positionInfoModel);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On release the back key goes through handleBack and is consumed. Other keys get the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                handleBack();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @OnClick(R.id.tv_search_cancle)
    public void onSearchCancel() {
        handleBack();
    }

    @Override
    public void showLinkData(List<WeatherCityModel> list) {
        adapter.setData(list);
    }

    @Override
    public void showLocationCity(WeatherCityModel city) {
        if (city == null) {
            return;
        }
        PositionInfoModel positionInfoModel = new PositionInfoModel();
        // Three parts take the last two as city and district; two parts are city and district;
        // anything else becomes the city with no district.
        String[] split = city.getBelongto().split("/");
        if (split.length == 3) {
            positionInfoModel.setCity(split[1]);
            positionInfoModel.setDistrict(split[2]);
        } else if (split.length == 2) {
            positionInfoModel.setCity(split[0]);
            positionInfoModel.setDistrict(split[1]);
        } else {
            positionInfoModel.setCity(city.getBelongto());
        }
        positionInfoModel.setCityId(city.getCityid());
        // Marked as a located position. The label shows the district and keeps the whole model as
        // its tag, which locationDesc reads.
        positionInfoModel.setLocation(true);
        mLocationDesc.setText(positionInfoModel.getDistrict());
        mLocationDesc.setTag(positionInfoModel);
    }

    /**
     * 跳转到系统定位设置页面
     */
    public void toLocationSetActivity() {
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(locationIntent, 102);
    }

    @OnClick(R.id.tv_location_reset)
    public void onLocationReset() {
        // With location services off, the page shows a toast and opens the system settings, and
        // onActivityResult takes over on return. With them on, it asks for permission at once, and
        // onGranted starts locating.
        if (!LocationUtils.isLocationEnabled(context)) {
            ToastUtils.showShort("请授权允许访问位置信息");
            toLocationSetActivity();
        } else {
            requestLocationPermission();
        }
    }

    private void returnResult(PositionInfoModel positionInfo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("selectId", positionInfo);
        intent.putExtras(bundle);
        // The caller gets the result code HomeWeatherFragment.RESULT_POSITION_SELECTED, with the
        // model stored as a Parcelable under "selectId". The keyboard is hidden before the page
        // finishes.
        setResult(HomeWeatherFragment.RESULT_POSITION_SELECTED, intent);
        SoftInputUtil.hideSoftInput(this);
        finish();
    }
}
