/*
 * Butter Knife binding for WelfareTaskActivity. The constructor looks up the toolbar, the
 * RecyclerView and the guide overlay, and wires four click targets to the activity's handlers.
 * Each clicked view is kept in a field so that unbind can remove its listener. findRequiredView
 * and findRequiredViewAsType throw when the layout lacks the id, so every id listed here must
 * exist in activity_welfare_task_layout.
 */
package com.belriria.suikeweather.ui.task;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;

public class WelfareTaskActivity_ViewBinding implements Unbinder {
  private WelfareTaskActivity target;

  private View closeWelfareBtnView;

  private View exchangeLinearView;

  private View guideImageView;

  private View hintLinearView;

  @UiThread
  public WelfareTaskActivity_ViewBinding(WelfareTaskActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareTaskActivity_ViewBinding(final WelfareTaskActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.welfare_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.welfareRelative = Utils.findRequiredViewAsType(source, R.id.welfare_hint_relative, "field 'welfareRelative'", RelativeLayout.class);
    // close_welfare_btn has no field in the activity; it is kept here only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.close_welfare_btn, "method 'onClickClose'");
    closeWelfareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.welfare_guide_image, "method 'onClickToExchange'");
    guideImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToExchange();
      }
    });
    // Same call as the guide image.
    view = Utils.findRequiredView(source, R.id.welfare_hint_linear, "method 'onClickToExchange'");
    hintLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToExchange();
      }
    });
    // exchange_linear calls onClickExchange, which opens the exchange screen without hiding the
    // guide.
    view = Utils.findRequiredView(source, R.id.exchange_linear, "method 'onClickExchange'");
    exchangeLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExchange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareTaskActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.welfareRelative = null;

    // Clearing each listener drops that view's reference to the activity through the anonymous
    // listener.
    closeWelfareBtnView.setOnClickListener(null);
    closeWelfareBtnView = null;
    guideImageView.setOnClickListener(null);
    guideImageView = null;
    hintLinearView.setOnClickListener(null);
    hintLinearView = null;
    exchangeLinearView.setOnClickListener(null);
    exchangeLinearView = null;
  }
}
