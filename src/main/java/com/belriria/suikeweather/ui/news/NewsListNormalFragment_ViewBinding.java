/*
 * The constructor looks up two views in source and writes them into the fragment's fields. unbind
 * nulls those fields so that the fragment holds no view references after its view is gone.
 */
package com.belriria.suikeweather.ui.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.widget.recyclerview.LoadMoreRecyclerView;
import com.belriria.suikeweather.widget.recyclerview.PullToRefreshLayout;

/**
 * Binds the news list and its pull-to-refresh layout. Both ids must exist in the layout, or binding
 * throws.
 */
public class NewsListNormalFragment_ViewBinding implements Unbinder {
    private NewsListNormalFragment target;

    @UiThread
    public NewsListNormalFragment_ViewBinding(NewsListNormalFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the string names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycelrview_news_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsListNormalFragment target = this.target;
        // Each binding can be cleared once; a second call throws because the first call already
        // set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
