package com.belriria.suikeweather.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belriria.suikeweather.widget.viewpager.BanSlidingViewPager;

/**
 * The main shell's tab pager: a BanSlidingViewPager whose swiping is switched by setScroll.
 */
public class NoScrollViewPager extends BanSlidingViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        setSlipEnable(scroll);
    }
}
