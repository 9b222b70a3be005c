/*
 * RecyclerView that adds a load-more footer to the two common adapter types and asks for more data
 * when a scroll comes to rest near the end. setAdapter creates the footer once per adapter. The
 * inner scroll listener records the last visible position on each idle and starts loading only
 * while the footer is idle and loading is enabled. Callers then report the outcome through
 * setLoadEnd, setLoadFailed or resetFooter, and a tap on a failed footer retries. Scroll events
 * are also forwarded to an optional caller listener.
 */
package com.belriria.suikeweather.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belriria.suikeweather.base.adapter.CommonAdapter;
import com.belriria.suikeweather.base.adapter.multi.CommonMultiAdapter;
import com.belriria.suikeweather.util.ViewUtils;

public class LoadMoreRecyclerView extends RecyclerView implements View.OnClickListener  {

    private View emptyView;
    private OnScrollListener scrollListener;
    /**
     * Stays null unless setAdapter received a CommonAdapter or CommonMultiAdapter with no footers
     * yet; resetFooter, setFooterLoadingState and the methods built on them dereference it.
     */
    LoadMoreFooter footer;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    /**
     * Is -1 until the first scroll comes to rest, and is updated only at those moments.
     */
    private int lastVisiblePosition = -1;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }

    private void initScrollListener() {
        addOnScrollListener(new LoadMoreScrollListener());
    }

    /**
     * Returning the footer to idle lets the next scroll that reaches the end start loading again,
     * since the scroll listener requires STATE_IDLE.
     */
    public void resetFooter() {
        footer.setState(LoadMoreFooter.STATE_IDLE);
        ViewUtils.setVisibility(GONE, footer);
    }

    /**
     * Loading stays disabled until setLoadMore(true); the footer stays in the end state until
     * resetFooter.
     */
    public void setLoadEnd() {
        setFooterLoadingState(LoadMoreFooter.STATE_END);
        setLoadMore(false);
    }

    public void setLoadFailed() {
        //在顶部刷新时，越界滑动不应该设置footer的状态
        if(lastVisiblePosition <= 0) {
            return;
        }
        setFooterLoadingState(LoadMoreFooter.STATE_FAIL);
    }

    public void startLoadMore() {
        // The footer enters the loading state before the callback runs, so the idle check in the
        // scroll listener blocks a second request until the caller changes the state.
        setFooterLoadingState(LoadMoreFooter.STATE_LOADING);
        if(loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        if(v == footer) {
            // Taps while the footer is loading, idle or at the end do nothing.
            if (footer.getState() == LoadMoreFooter.STATE_FAIL) {
                startLoadMore();
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if(adapter != null) {
            if(adapter instanceof CommonAdapter) {
                // If the adapter already has a footer, none is added and this.footer keeps its
                // earlier value, which may be null.
                if(((CommonAdapter)adapter).getFooterViewCount() == 0) {
                    footer = new LoadMoreFooter(getContext());
                    footer.setOnClickListener(this);
                    footer.setState(LoadMoreFooter.STATE_IDLE);
                    ((CommonAdapter)adapter).addFooterView(footer);
                    // Hidden after being added, so the footer only appears once
                    // setFooterLoadingState makes it visible.
                    footer.setVisibility(GONE);
                }
            } else if (adapter instanceof CommonMultiAdapter) {
                if(((CommonMultiAdapter)adapter).getFooterViewCount() == 0) {
                    footer = new LoadMoreFooter(getContext());
                    footer.setOnClickListener(this);
                    footer.setState(LoadMoreFooter.STATE_IDLE);
                    ((CommonMultiAdapter)adapter).addFooterView(footer);
                    footer.setVisibility(GONE);
                }
            }
        }
        // Runs for every adapter, including null and other types, which get no footer.
        super.setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        // Only the first view set is kept; later calls are ignored once one is stored.
        if (this.emptyView == null) {
            this.emptyView = emptyView;
        }
    }

    public void setFooterLoadingState(int state) {
        // Visibility is set before the state so that the new text or spinner is shown at once.
        ViewUtils.setVisibility(VISIBLE, footer);
        footer.setState(state);
    }

    public void setLoadMore(boolean loadMore) {
        // Read only when a scroll comes to rest; the footer is not changed here.
        loadMoreEnabled = loadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnLoadScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(scrollListener != null) {
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }

            int itemCount;
            final LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Checks run only when scrolling stops, so no load starts in the middle of a fling.
            if(newState == SCROLL_STATE_IDLE) {
                // With any other layout manager, lastVisiblePosition keeps its previous value.
                if(layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取最后一个可见的ItemPosition
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                } else if(layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // One slot per span; the largest entry is the bottom-most visible position.
                    int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    lastVisiblePosition = getMaxPosition(lastPositions);
                }
                // With 20 items reported by the layout manager the threshold is 18, so coming to
                // rest with position 18 or 19 visible qualifies.
                itemCount = layoutManager.getItemCount() - 2;
                // The > 0 test also excludes the -1 start value; for a two-item list the threshold
                // is 0, but position 0 alone does not qualify.
                if(lastVisiblePosition > 0 && lastVisiblePosition >= itemCount) {
                    //防止继续加载
                    if(footer != null && footer.getState() == LoadMoreFooter.STATE_IDLE) {
                        if(loadMoreEnabled) {
                            startLoadMore();
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(scrollListener != null) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }
        }
    }

    /**
     * Expects at least one entry; for example {7, 9, 8} gives 9.
     */
    private int getMaxPosition(int[] positions) {
        int maxPosition = positions[0];
        for (int position : positions) {
            if(position > maxPosition) {
                maxPosition = position;
            }
        }
        return maxPosition;
    }
}
