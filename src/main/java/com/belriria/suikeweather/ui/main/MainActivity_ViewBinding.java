/*
 * Fills MainActivity's seven bound view fields from views found by id under a root view, and sets
 * them back to null on unbind.
 */
package com.belriria.suikeweather.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.widget.NoScrollViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each view must exist and have the given type; otherwise the quoted field name is used in the
    // error.
    target.homeRelative = Utils.findRequiredViewAsType(source, R.id.home_relative, "field 'homeRelative'", RelativeLayout.class);
    target.fragmentPager = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'fragmentPager'", NoScrollViewPager.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_view, "field 'navigationView'", BottomNavigationView.class);
    target.gameRelative = Utils.findRequiredViewAsType(source, R.id.game_relative, "field 'gameRelative'", FrameLayout.class);
    target.gameGuideImage = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameGuideImage'", ImageView.class);
    target.novelRelative = Utils.findRequiredViewAsType(source, R.id.novel_relative, "field 'novelRelative'", FrameLayout.class);
    target.mSettingGuideLayout = Utils.findRequiredViewAsType(source, R.id.rl_setting_guide, "field 'mSettingGuideLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity no longer holds its views.
    target.homeRelative = null;
    target.fragmentPager = null;
    target.navigationView = null;
    target.gameRelative = null;
    target.gameGuideImage = null;
    target.novelRelative = null;
    target.mSettingGuideLayout = null;
  }
}
