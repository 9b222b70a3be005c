/*
 * Fills the news fragment's tab strip and view pager fields from a given root, and unbind clears
 * both fields once.
 */
package com.belriria.suikeweather.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.widget.scrolltab.ScrollableTabView;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;

    @UiThread
    public NewsFragment_ViewBinding(NewsFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view has another type.
        target.mViewpagerIndicator = Utils.findRequiredViewAsType(source, R.id.stv_scroll_tabview, "field 'mViewpagerIndicator'", ScrollableTabView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewpagerIndicator = null;
        target.mViewPager = null;
    }
}
