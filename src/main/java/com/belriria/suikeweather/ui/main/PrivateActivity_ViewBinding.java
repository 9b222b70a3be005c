/*
 * Binds PrivateActivity's web view and toolbar title fields from a source view and sends toolbar
 * clicks to target.back() through a debouncing listener. unbind nulls those fields, removes the
 * click listener and clears target, so a second unbind throws.
 */
package com.belriria.suikeweather.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.widget.InfoWebView;

public class PrivateActivity_ViewBinding implements Unbinder {
  private PrivateActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View toolbarView;

  @UiThread
  public PrivateActivity_ViewBinding(PrivateActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateActivity_ViewBinding(final PrivateActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the member in the error raised when the view with this id is
    // missing.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", InfoWebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title_tv, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_toolbar, "method 'back'");
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWebView = null;
    target.title = null;

    toolbarView.setOnClickListener(null);
    toolbarView = null;
  }
}
