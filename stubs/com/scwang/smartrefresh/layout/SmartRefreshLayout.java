/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): a layout around one content
 * view, with an optional ClassicsHeader child above it. Pulling down while the content is at its
 * top drags both; let go past the header's height (at least 60dp) and the layout holds the header
 * and calls the OnRefreshListener, until finishRefresh(). autoRefresh() starts a refresh without a
 * pull. It has no load-more footer and no over-scroll bounce, so those switches have nothing to turn.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private boolean enableRefresh = true;
    private RefreshState state = RefreshState.None;
    private float spinner;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            animateSpinner(0f, () -> setState(RefreshState.None));
        }
        return this;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(threshold(), null);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void setState(RefreshState newState) {
        state = newState;
        ClassicsHeader header = header();
        if (header != null) {
            header.onStateChanged(newState);
        }
    }

    /**
     * Only a ClassicsHeader child counts as the header here, whereas SmartRefreshLayout takes any
     * RefreshHeader as its header.
     */
    private ClassicsHeader header() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsHeader) {
                return (ClassicsHeader) getChildAt(i);
            }
        }
        return null;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ClassicsHeader)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** How far to pull for a refresh: the header's height, at least 60dp. */
    private float threshold() {
        ClassicsHeader header = header();
        float least = 60 * getResources().getDisplayMetrics().density;
        return header == null ? least : Math.max(least, header.getMeasuredHeight());
    }

    /** Moves the header and the content down by the pulled distance. */
    private void moveSpinner(float distance) {
        spinner = distance;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(distance);
        }
    }

    private void animateSpinner(float to, final Runnable end) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(spinner, to).setDuration(250);
        animator.addUpdateListener(a -> moveSpinner((Float) a.getAnimatedValue()));
        if (end != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    end.run();
                }
            });
        }
        animator.start();
    }

    /** Unless its height is set, the layout takes its content's height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        View content = content();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(content == null ? 0 : content.getMeasuredHeight(), heightMeasureSpec));
    }

    /** The content fills the layout; the header waits just above it, out of sight. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child instanceof ClassicsHeader ? -child.getMeasuredHeight() : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private boolean canPull() {
        View content = content();
        return enableRefresh && state == RefreshState.None && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = ev.getY() - downY > touchSlop && canPull();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return enableRefresh;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = ev.getY() - downY > touchSlop && canPull();
                }
                if (dragging) {
                    moveSpinner(Math.max(0f, ev.getY() - downY) * DRAG_RATE);
                    setState(spinner >= threshold() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else {
                        animateSpinner(0f, () -> setState(RefreshState.None));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
