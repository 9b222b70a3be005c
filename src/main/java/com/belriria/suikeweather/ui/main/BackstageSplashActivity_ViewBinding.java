/*
 * Assigns the splash activity's four view fields from views looked up by id under a root view, the
 * window's decor view by default, and clears them on unbind. Each lookup throws, naming the field,
 * if the view is missing or has another type. unbind may run only once, since the target reference
 * is cleared on the first call.
 */
package com.belriria.suikeweather.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;

public class BackstageSplashActivity_ViewBinding implements Unbinder {
  private BackstageSplashActivity target;

  @UiThread
  public BackstageSplashActivity_ViewBinding(BackstageSplashActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackstageSplashActivity_ViewBinding(BackstageSplashActivity target, View source) {
    this.target = target;

    target.mVAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mVAdContainer'", FrameLayout.class);
    target.mVAdSkipContainer = Utils.findRequiredViewAsType(source, R.id.ad_skip_container, "field 'mVAdSkipContainer'", FrameLayout.class);
    target.mSlogContainer = Utils.findRequiredViewAsType(source, R.id.slog_relative, "field 'mSlogContainer'", LinearLayout.class);
    target.splashHolder = Utils.findRequiredViewAsType(source, R.id.rl_img_layout, "field 'splashHolder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackstageSplashActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.mVAdContainer = null;
    target.mVAdSkipContainer = null;
    target.mSlogContainer = null;
    target.splashHolder = null;
  }
}
