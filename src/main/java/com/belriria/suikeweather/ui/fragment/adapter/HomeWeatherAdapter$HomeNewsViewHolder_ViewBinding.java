/*
 * Binds the news row holder's tab strip and view pager by id from the row view. unbind sets both
 * fields and the stored holder to null, and calling it a second time throws.
 */
package com.belriria.suikeweather.ui.fragment.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.widget.scrolltab.ScrollableTabView;

public class HomeWeatherAdapter$HomeNewsViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the constructor sets it.
   */
  private HomeWeatherAdapter.HomeNewsViewHolder target;

  @UiThread
  public HomeWeatherAdapter$HomeNewsViewHolder_ViewBinding(
      HomeWeatherAdapter.HomeNewsViewHolder target, View source) {
    this.target = target;

    // The tab strip must be a ScrollableTabView under this id, otherwise the lookup throws.
    target.mViewpagerIndicator = Utils.findRequiredViewAsType(source, R.id.stv_scroll_tabview, "field 'mViewpagerIndicator'", ScrollableTabView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWeatherAdapter.HomeNewsViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpagerIndicator = null;
    target.mViewPager = null;
  }
}
