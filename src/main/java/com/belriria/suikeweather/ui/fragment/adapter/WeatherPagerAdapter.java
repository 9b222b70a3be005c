/*
 * Supplies one weather page fragment per city to a pager, keyed by city id so that a city keeps
 * the same fragment across data updates. setData stores the new position list and rebuilds the
 * id-to-fragment map, reusing fragments whose city id is still present; getItem returns the cached
 * fragment or creates a missing one. removeCity drops a city from both the list and the map,
 * removes its fragment in a fragment transaction, then notifies the pager. isSameData and
 * getDataPosition compare models by city id, which lets the base adapter find an item's new index
 * after the list changes.
 */
package com.belriria.suikeweather.ui.fragment.adapter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belriria.suikeweather.base.adapter.DynamicFragmentStatePagerAdapter;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.ui.fragment.WeatherPagerFragment;
import com.belriria.suikeweather.util.listener.RefreshListener;
import com.belriria.suikeweather.widget.viewpager.NewsViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WeatherPagerAdapter extends DynamicFragmentStatePagerAdapter<PositionInfoModel> {
    /**
     * After setData this is the caller's own list object, so removeCity's remove also shrinks the
     * caller's list.
     */
    private List<PositionInfoModel> positions = new ArrayList<>();
    /**
     * After a rebuild its order follows the positions list, and it only holds cities that are in
     * that list.
     */
    private LinkedHashMap<String, Fragment> fragmentsByCityId = new LinkedHashMap<>();
    private NewsViewPager viewPager;
    private FragmentManager fragmentManager;
    private RefreshListener refreshListener;

    public WeatherPagerAdapter(final FragmentManager fm, RefreshListener listener) {
        super(fm);
        this.fragmentManager = fm;
        this.refreshListener = listener;
    }

    /**
     * Linear scan comparing city ids with equals; returns -1 when the id is absent or no list is
     * set.
     */
    private int findCityIndex(String cityId) {
        if (positions != null) {
            for (int i = 0; i < positions.size(); i++) {
                if (positions.get(i).getCityId().equals(cityId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return positions == null ? 0 : positions.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie in 0..getCount()-1, or the list lookup throws.
        PositionInfoModel positionInfo = positions.get(position);
        // A fragment made earlier by rebuildFragments or getItem is returned as is; a new one is
        // created only when the map has none for this id.
        Fragment fragment = fragmentsByCityId.get(positionInfo.getCityId());
        if (fragment == null) {
            Bundle args = new Bundle();
            // The city model travels in the arguments under "fragment_key", while the refresh
            // listener is set directly on the instance.
            args.putParcelable("fragment_key", positionInfo);
            fragment = WeatherPagerFragment.newInstance(args);
            ((WeatherPagerFragment) fragment).setRefreshListener(refreshListener);
            fragmentsByCityId.put(positionInfo.getCityId(), fragment);
        }
        return fragment;
    }

    /**
     * The list must be non-null, because rebuildFragments iterates it without a check.
     */
    public void setData(List<PositionInfoModel> positions) {
        this.positions = positions;
        rebuildFragments(positions);
    }

    private void rebuildFragments(List<PositionInfoModel> positions) {
        // A fresh map drops fragments of cities no longer listed: old map {A, B} and new list [B,
        // C] give {B reused, C new}, and A is discarded.
        LinkedHashMap<String, Fragment> newFragmentsByCityId = new LinkedHashMap<>();
        for (int i = 0; i < positions.size(); i++) {
            PositionInfoModel positionInfo = positions.get(i);
            Fragment fragment = fragmentsByCityId.get(positionInfo.getCityId());
            if (fragment == null) {
                Bundle args = new Bundle();
                args.putParcelable("fragment_key", positionInfo);
                fragment = WeatherPagerFragment.newInstance(args);
                ((WeatherPagerFragment) fragment).setRefreshListener(refreshListener);
                newFragmentsByCityId.put(positionInfo.getCityId(), fragment);
            } else {
                newFragmentsByCityId.put(positionInfo.getCityId(), fragment);
            }
        }
        fragmentsByCityId = newFragmentsByCityId;
    }

    public void setViewPager(NewsViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean isSameData(PositionInfoModel model, PositionInfoModel other) {
        if (model == null || other == null) {
            return false;
        }
        return model.getCityId().equals(other.getCityId());
    }

    @Override
    public int getDataPosition(PositionInfoModel data) {
        for (int i = 0; i < positions.size(); i++) {
            PositionInfoModel positionInfo = positions.get(i);
            if (isSameData(positionInfo, data)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 移除城市
     */
    public void removeCity(String cityId) {
        if (TextUtils.isEmpty(cityId)) {
            return;
        }
        Fragment removeFragment = fragmentsByCityId.get(cityId);
        int index = findCityIndex(cityId);
        if (index >= 0) {
            positions.remove(index);
            // The two-argument Map.remove(key, value) is only available from API 24, so older
            // devices remove by key alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fragmentsByCityId.remove(cityId, removeFragment);
            } else {
                fragmentsByCityId.remove(cityId);
            }
            // The fragment was read from the map before the map removal, so it can still be
            // removed from the fragment manager here.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(removeFragment);
            // Allowing state loss lets the removal commit even after the activity has saved its
            // state.
            ft.commitAllowingStateLoss();
            // Notified only after the list has shrunk, so getCount already gives the new size.
            notifyDataSetChanged();
        }
    }

    @Override
    public PositionInfoModel getData(int index) {
        // An index at or past the end gives null instead of throwing.
        if (index >= positions.size()) {
            return null;
        }
        return positions.get(index);
    }
}
