/*
 * Refresh layout built on SmartRefreshLayout. It inserts a classic header as the first child,
 * hides that header's last-refresh time, and turns off pull-up loading and over-scroll bounce.
 */
package com.belriria.suikeweather.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class PullToRefreshLayout extends SmartRefreshLayout {

    private GestureDetector gestureDetector;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Full width, with height wrapping the header's own content.
        ViewGroup.LayoutParams lp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ClassicsHeader header = new ClassicsHeader(context);
        header.setEnableLastTime(false);
        header.setLayoutParams(lp);
        // Index 0 places the header before any content children declared in XML.
        addView(header, 0);

        init();
    }

    /**
     * Runs after the header is added; a subclass's private init is separate and does not replace
     * this one.
     */
    private void init() {
        setEnableLoadMore(false);
        setEnableOverScrollBounce(false);
    }
}
