/*
 * Butter Knife binding for PointsWelfareActivity. The constructor fills mWebView, mToolbar and
 * mTitle from the view tree and routes toolbar clicks to back(); unbind clears those fields and
 * the listener.
 */
package com.belriria.suikeweather.ui.task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.widget.InfoWebView;

public class PointsWelfareActivity_ViewBinding implements Unbinder {
  private PointsWelfareActivity target;

  private View toolbarView;

  @UiThread
  public PointsWelfareActivity_ViewBinding(PointsWelfareActivity target) {
    // Uses the window's decor view as the lookup root, so binding has to happen after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsWelfareActivity_ViewBinding(final PointsWelfareActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.shop_view, "field 'mWebView'", InfoWebView.class);
    view = Utils.findRequiredView(source, R.id.common_toolbar, "field 'mToolbar' and method 'back'");
    target.mToolbar = Utils.castView(view, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    toolbarView = view;
    // A DebouncingOnClickListener ignores further clicks until the pending one has run, so one tap
    // burst calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title_tv, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsWelfareActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
    target.mTitle = null;

    // Removing the listener drops the toolbar's reference to the activity.
    toolbarView.setOnClickListener(null);
    toolbarView = null;
  }
}
