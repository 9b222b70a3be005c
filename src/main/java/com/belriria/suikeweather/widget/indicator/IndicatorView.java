/*
 * Draws one dot per ViewPager page. setUpWithViewPager registers the view as the pager's page
 * listener and reads the current page. onMeasure sizes the view from the adapter's page count,
 * onDraw centres the row and fills the current dot, and onPageSelected moves the highlight. The
 * count is read from the adapter on every measure and draw, so a change in the number of pages
 * shows after the next layout pass.
 */
package com.belriria.suikeweather.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot solid white and the others
 * half transparent. setUpWithViewPager is called again when the pager's pages change.
 */
public class IndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private int current;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        // Detaches from the earlier pager so that its page changes no longer move these dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        current = viewPager.getCurrentItem();
        // A new layout is requested because the view's width depends on the page count.
        requestLayout();
        invalidate();
    }

    private int count() {
        // With no pager or no adapter, the count is 0, so no dots are drawn and the measured width
        // is zero.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes a cell of its diameter plus the gap: 5 pages at density 2 give 5 * (12 +
        // 12) = 120 px wide and 24 px high.
        setMeasuredDimension(resolveSize((int) (count() * (2 * radius + gap)), widthMeasureSpec),
                resolveSize((int) (2 * radius + gap), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        // This left edge centres the row; each dot's centre then sits half a gap plus a radius
        // into its own cell.
        float left = (getWidth() - count * (2 * radius + gap)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(left + gap / 2 + radius + i * (2 * radius + gap), getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
