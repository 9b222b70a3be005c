/*
 * Older weather page that shows one pager page per saved position with an indicator, and opens the
 * city list or the network settings. initViews parses the "CITY" JSON argument into a
 * PositionListModel, fills the pager through updateCities, then calls presenter.initData. The
 * presenter reports new positions through showPositions, which refills the same lists and selects
 * the page for a given city. Results from the city list screen go to presenter.changeLocation,
 * with null when the list changed or with the chosen position.
 */
package com.belriria.suikeweather.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.fragment.RootFragment;
import com.belriria.suikeweather.contract.fragment.WeatherContract;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.presenter.fragment.WeatherPresenter;
import com.belriria.suikeweather.ui.city.CityListActivity;
import com.belriria.suikeweather.ui.fragment.adapter.WeatherPagerAdapter;
import com.belriria.suikeweather.util.UIUtils;
import com.belriria.suikeweather.widget.indicator.IndicatorView;
import com.belriria.suikeweather.widget.scrolltab.TabAdapter;
import com.belriria.suikeweather.widget.viewpager.NewsViewPager;
import com.belriria.suikeweather.widget.viewpager.TabFragmentPagerAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 旧的天气界面
 */
@Deprecated
public class WeatherFragment extends RootFragment<WeatherPresenter> implements WeatherContract.View {

    /**
     * Request and result codes for the city list screen: 1910 starts it, 1911 reports an updated
     * list, and 1922 reports a selected position.
     */
    public static final int REQUEST_CITY_LIST = 1910;
    public static final int RESULT_CITY_UPDATED = 1911;
    public static final int RESULT_POSITION_SELECTED = 1922;
    public static final String FRAGMENT_KEY = "fragment_key";

    public static final String ACTION_REMOVE_ITEM = "com.belriria.weather.REMOVE_ITEM";
    public static final String ACTION_UPDATE_ITEM = "com.belriria.weather.UPDATE_ITEM";

    /**
     * districtNames, cityIds and positionInfos run in parallel: index i in each describes the same
     * position, and updateCities refills all three together.
     */
    private List<String> districtNames = new ArrayList<>();
    private List<String> cityIds = new ArrayList<>();
    private List<PositionInfoModel> positionInfos = new ArrayList<>();
    private WeatherPagerAdapter pagerAdapter;

    private TabAdapter tabAdapter;
    private TabFragmentPagerAdapter tabPagerAdapter;
    private List<Fragment> pageFragments = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private List<NewsChannel> newsChannels;

    @BindView(R.id.view_pager_indicator)
    IndicatorView indicator;
    @BindView(R.id.vp_content)
    NewsViewPager viewPager;

    public static Fragment newInstance(Bundle bundle){
        Fragment fragment = new WeatherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected WeatherPresenter createPresenter() {
        return new WeatherPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weather_layout;
    }

    @Override
    protected void initViews() {
        //从参数中获取传递进来的城市信息
        String strCity = getArguments().getString("CITY");
        // With no CITY argument, the method returns before the adapter is created and before
        // presenter.initData runs.
        if (strCity == null) return;
        pagerAdapter = new WeatherPagerAdapter(getChildFragmentManager(),null);
        viewPager.setAdapter(pagerAdapter);
        // Up to 10 pages on each side of the current one stay alive, so at most 21 city pages are
        // held at once.
        viewPager.setOffscreenPageLimit(10);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //更新城市列表
        PositionListModel list = new Gson().fromJson(strCity,PositionListModel.class);
        // The first fill selects page 0, because selectFromCity is false.
        updateCities(false,list,null);

        presenter.initData();
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.item_iv_edit, R.id.title_location_text})
    public void cityClick() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "PAGE_FROM_MAIN");
        CityListActivity.startActivityForResult(getActivity(), bundle, REQUEST_CITY_LIST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: request 1910 with result 1911 and isUpdate true calls changeLocation(null);
        // without isUpdate, nothing happens.
        if (resultCode == RESULT_CITY_UPDATED && requestCode == REQUEST_CITY_LIST) {
            //城市列表变化
            if (data != null && data.getBooleanExtra("isUpdate", false)) {
                presenter.changeLocation(null);
            }
        } else if (resultCode == RESULT_POSITION_SELECTED) {
            // RESULT_POSITION_SELECTED is accepted whatever the request code, and the position
            // comes from the "selectId" extra.
            if (data != null && data.getExtras() != null) {
                PositionInfoModel infoModel = data.getExtras().getParcelable("selectId");
                presenter.changeLocation(infoModel);
            }
        }
    }

    @OnClick(R.id.net_setting_tv)
    public void toNetSetting() {
        // isFastClick drops a repeated tap, so the settings screen opens only once.
        if (UIUtils.isFastClick()) return;
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
    }

    /**
     * 更新城市列表
     */
    private void updateCities(boolean selectFromCity, PositionListModel listModel, PositionInfoModel fromCity) {
        districtNames.clear();
        positionInfos.clear();
        cityIds.clear();
        // Pages follow the map's iteration order, so that order decides which city is page 0.
        Iterator iterator = listModel.getList().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            PositionInfoModel model = (PositionInfoModel) entry.getValue();

            //区县优先显示
            if (model.getDistrict() != null) {
                districtNames.add(model.getDistrict());
            } else {
                districtNames.add(model.getCity());
            }

            cityIds.add(model.getCityId());
            positionInfos.add(model);
        }

        pagerAdapter.setData(positionInfos);
        pagerAdapter.notifyDataSetChanged();
        // The indicator is attached again after each refresh of the adapter.
        indicator.setUpWithViewPager(viewPager);

        // The page whose cityId matches fromCity is selected; with no match it falls back to page
        // 0. An empty list selects nothing.
        if (districtNames.isEmpty()) {
            return;
        }
        if (selectFromCity && fromCity != null) {
            int idx = 0;
            // Example: with cityIds [a, b, c] and fromCity b, idx becomes 1. With fromCity d, no
            // id matches and idx stays 0.
            for (int i = 0; i < cityIds.size(); i++) {
                if (cityIds.get(i).equals(fromCity.getCityId())) {
                    idx = i;
                    break;
                }
            }

            viewPager.setCurrentItem(idx);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void showPositions(PositionListModel listModel, PositionInfoModel fromCity) {
        // Updates from the presenter always try to select the page for fromCity.
        updateCities(true, listModel,fromCity);
    }

    @Override
    public void showNewsChannels(List<NewsChannel> channels) {

    }

    @Override
    public void showWeatherPage() {

    }

    @Override
    public void reload() {

    }

}
