/*
 * Assigns the web view and title fields of the web page activity and wires the toolbar click to
 * its back method, using the window's decor view as the default root. The click goes through a
 * debouncing listener, which drops clicks that come in quick succession. unbind clears both
 * fields, detaches the listener, and throws if it is called a second time.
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

public class BingH5Activity_ViewBinding implements Unbinder {
  private BingH5Activity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View toolbarView;

  @UiThread
  public BingH5Activity_ViewBinding(BingH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BingH5Activity_ViewBinding(final BingH5Activity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", InfoWebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title_tv, "field 'mTitle'", TextView.class);
    // A missing toolbar throws, with a message naming the back method.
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
    BingH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTitle = null;

    // Detaching the listener drops its hold on the activity, which the anonymous listener
    // captured.
    toolbarView.setOnClickListener(null);
    toolbarView = null;
  }
}
