/*
 * Refresh layout for use inside a WeatherRecyclerView. On each finger-down it walks up the view
 * tree to the nearest WeatherRecyclerView and asks it not to intercept the rest of the gesture.
 * Because that request also propagates to the list's own parents, this layout keeps receiving the
 * gesture. Every event first passes through a GestureDetector in dispatchTouchEvent and then goes
 * through normal dispatch; only onDown does any work.
 */
package com.belriria.suikeweather.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.belriria.suikeweather.widget.WeatherRecyclerView;

public class WeatherRefreshLayout extends PullToRefreshLayout {

    private int initialX;
    private int initialY;

    private GestureDetector gestureDetector;

    public WeatherRefreshLayout(Context context) {
        this(context, null);
    }

    public WeatherRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both private init methods run: the parent's during the super constructor, then this one.
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The parent is null until the view is attached, which the check below handles.
                android.view.ViewGroup parent = (ViewGroup) getParent();

                if(parent != null) {
                    setRecyclerRequest(parent);
                }
                // The detector's result is ignored by dispatchTouchEvent, so returning false does
                // not affect dispatch.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /**
     * Walks up the parents until a WeatherRecyclerView is found. The walk stops at the first parent
     * that is not a ViewGroup.
     */
    private void setRecyclerRequest(ViewGroup parent) {
        if(parent instanceof WeatherRecyclerView) {
            ((WeatherRecyclerView) parent).canScrollVertically(-1);
            ((WeatherRecyclerView) parent).requestDisallowInterceptTouchEvent(true);
        } else {
            // The recursion ends at the top of the hierarchy, where the parent is no longer a
            // ViewGroup.
            ViewParent next = parent.getParent();

            if(next instanceof ViewGroup) {
                setRecyclerRequest((ViewGroup) next);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, including the down that starts each gesture, before the
        // normal refresh handling.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
