/*
 * Binds WelcomeActivity's ad container, ad skip container and splash placeholder fields from a
 * source view. unbind nulls them and clears target. A second unbind throws, since target is
 * already null.
 */
package com.belriria.suikeweather.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view with this id is missing.
    target.mVAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mVAdContainer'", FrameLayout.class);
    target.mVAdSkipContainer = Utils.findRequiredViewAsType(source, R.id.ad_skip_container, "field 'mVAdSkipContainer'", FrameLayout.class);
    target.splashHolder = Utils.findRequiredViewAsType(source, R.id.rl_img_layout, "field 'splashHolder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a later unbind call fail the null check above.
    this.target = null;

    target.mVAdContainer = null;
    target.mVAdSkipContainer = null;
    target.splashHolder = null;
  }
}
