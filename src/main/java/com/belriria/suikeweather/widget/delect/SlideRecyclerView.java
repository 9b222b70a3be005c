package com.belriria.suikeweather.widget.delect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows slide left to show a menu. A row is a horizontal ViewGroup whose last child
 * (the menu) lies past its right edge; a sideways drag scrolls the row by up to the menu's width,
 * and on release it opens fully when dragged past half of it, else springs back. Only one row is
 * open at a time: touching another row, or closeMenu, closes it.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private ViewGroup touchedItem;
    private ViewGroup openItem;
    private float downX;
    private float downY;
    private float lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return startsSlide(e) || super.onInterceptTouchEvent(e);
    }

    /** Also watched here, for rows whose children take no touches (then nothing is intercepted). */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding && !startsSlide(e)) {
            return super.onTouchEvent(e);
        }
        View menu = touchedItem.getChildAt(touchedItem.getChildCount() - 1);
        int menuWidth = menu.getWidth();
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int x = (int) (touchedItem.getScrollX() + lastX - e.getX());
            touchedItem.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
            lastX = e.getX();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            boolean open = touchedItem.getScrollX() > menuWidth / 2;
            touchedItem.scrollTo(open ? menuWidth : 0, 0);
            openItem = open ? touchedItem : null;
            sliding = false;
        }
        return true;
    }

    private boolean startsSlide(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = e.getX();
            downY = e.getY();
            sliding = false;
            View child = findChildViewUnder(e.getX(), e.getY());
            touchedItem = child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1 ? (ViewGroup) child : null;
            if (openItem != touchedItem) {
                closeMenu();
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && touchedItem != null) {
            float dx = Math.abs(e.getX() - downX);
            sliding = dx > touchSlop && dx > Math.abs(e.getY() - downY);
        }
        return sliding;
    }

    /** Slides the open row, if any, back. */
    public void closeMenu() {
        if (openItem != null) {
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }
}
