package com.belriria.suikeweather.base.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment pager whose pages follow a changing list of data: after notifyDataSetChanged a page
 * stays only while the same data is still at its position, and is made again otherwise, since
 * FragmentStatePagerAdapter keeps its fragments by position.
 */
public abstract class DynamicFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {

    private final Map<Object, T> pageData = new HashMap<>();
    private final Map<Object, Integer> pagePositions = new HashMap<>();

    public DynamicFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract boolean isSameData(T data, T other);

    public abstract int getDataPosition(T data);

    public abstract T getData(int position);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        pageData.put(page, getData(position));
        pagePositions.put(page, position);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        pageData.remove(object);
        pagePositions.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Integer position = pagePositions.get(object);
        if (position != null && position < getCount() && isSameData(pageData.get(object), getData(position))) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }
}
