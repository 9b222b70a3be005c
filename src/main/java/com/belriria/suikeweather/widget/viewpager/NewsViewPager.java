/*
 * ViewPager that sizes its height to one child: the child view at index position is measured with
 * unbounded height, and the pager then takes exactly that height.
 */
package com.belriria.suikeweather.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NewsViewPager extends ViewPager {

    /**
     * Must be a valid child index whenever the pager has children; setPosition does not request a
     * layout, so the height changes on the next measure pass.
     */
    private int position = 0;

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsViewPager(Context context) {
        super(context);
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            View child = getChildAt(getPosition());
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
