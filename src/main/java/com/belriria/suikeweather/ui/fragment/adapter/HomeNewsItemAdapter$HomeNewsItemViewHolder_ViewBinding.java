/*
 * Binds a news view holder's refresh layout and recycler view by id from its item view. unbind
 * nulls both fields and the stored holder, and a second call throws.
 */
package com.belriria.suikeweather.ui.fragment.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.widget.recyclerview.LoadMoreRecyclerView;
import com.belriria.suikeweather.widget.recyclerview.PullToRefreshLayout;

public class HomeNewsItemAdapter$HomeNewsItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null means the bindings were cleared.
   */
  private HomeNewsItemAdapter.HomeNewsItemViewHolder target;

  @UiThread
  public HomeNewsItemAdapter$HomeNewsItemViewHolder_ViewBinding(
      HomeNewsItemAdapter.HomeNewsItemViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a PullToRefreshLayout, so the inflated row
    // layout must contain it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycelrview_news_list, "field 'recyclerView'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsItemAdapter.HomeNewsItemViewHolder target = this.target;
    // A repeated unbind is rejected with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
