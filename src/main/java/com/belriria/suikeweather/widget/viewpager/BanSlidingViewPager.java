package com.belriria.suikeweather.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.belriria.suikeweather.R;

/**
 * A ViewPager whose swipe interception can be switched off, through the slipEnabled layout
 * attribute or setSlipEnable, and which returns false instead of propagating
 * IllegalArgumentException from ViewPager's touch handling.
 */
public class BanSlidingViewPager extends ViewPager {

    /**
     * 是否可以进行滑动
     */
    private boolean slipEnabled = false;

    public BanSlidingViewPager(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the attribute; the one-argument constructor leaves slipEnabled
     * false.
     */
    public BanSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabViewPager);
        slipEnabled = array.getBoolean(R.styleable.TabViewPager_slipEnabled, false);
        array.recycle();
    }

    public boolean getSlipEnable() {
        return slipEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (slipEnabled) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        // When disabled, the pager never takes a gesture away from its children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This is not gated by slipEnabled, so events delivered to the pager itself still reach
        // ViewPager's own handling.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void setSlipEnable(boolean enable) {
        this.slipEnabled = enable;
    }

}
