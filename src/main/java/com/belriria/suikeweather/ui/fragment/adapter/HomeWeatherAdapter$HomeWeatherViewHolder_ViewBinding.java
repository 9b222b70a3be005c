/*
 * Binds the weather row holder's pager field by id from the row view. unbind clears the field and
 * the stored holder, and a repeated call throws.
 */
package com.belriria.suikeweather.ui.fragment.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.widget.viewpager.NewsViewPager;

public class HomeWeatherAdapter$HomeWeatherViewHolder_ViewBinding implements Unbinder {
  private HomeWeatherAdapter.HomeWeatherViewHolder target;

  @UiThread
  public HomeWeatherAdapter$HomeWeatherViewHolder_ViewBinding(
      HomeWeatherAdapter.HomeWeatherViewHolder target, View source) {
    this.target = target;

    // Throws when the row layout lacks this id or the view there is not a NewsViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", NewsViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWeatherAdapter.HomeWeatherViewHolder target = this.target;
    // Clearing the stored holder first makes any later unbind fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
