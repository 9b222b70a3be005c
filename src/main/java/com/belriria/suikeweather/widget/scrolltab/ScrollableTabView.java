/*
 * Horizontally scrolling strip of tab buttons kept in step with a ViewPager. Once both a
 * TabAdapter and a pager are set, the tabs are rebuilt, one per pager page. Tapping a tab either
 * switches the pager or, if the tab is already current, re-centres it. selectTab marks one tab
 * selected, colours its underline and smooth-scrolls the strip so the tab is centred. It runs
 * again after layout changes so the centring uses measured sizes.
 */
package com.belriria.suikeweather.widget.scrolltab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.util.LogUtils;

import java.util.ArrayList;

public class ScrollableTabView extends HorizontalScrollView {

    private Context context;
    private LinearLayout tabContainer;
    private ViewPager viewPager = null;
    private TabAdapter adapter = null;
    private final ArrayList<View> tabViews = new ArrayList<View>();

    public ScrollableTabView(Context context) {
        this(context, null);
    }

    public ScrollableTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        this.context = context;

        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);

        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The container is the single child that a HorizontalScrollView allows; all tab views go
        // inside it.
        tabContainer = new LinearLayout(context);
        tabContainer.setBackgroundColor(this.context.getResources().getColor(R.color.air_bg_color));
        tabContainer.setLayoutParams(llLayoutParams);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);

        addView(tabContainer);
    }

    private void rebuildTabs() {
        // remove all views
        tabContainer.removeAllViews();
        tabViews.clear();
        if (adapter == null) {
            return;
        }
        if (viewPager == null) {
            return;
        }
        // add new views
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View view = adapter.createView(i);

            // Each view from createView must contain R.id.bt, because the button is used without a
            // null check.
            Button button = view.findViewById(R.id.bt);

            tabContainer.addView(view);

            button.setFocusable(true);
            // tabViews holds the buttons, while selectTab works on the container's children, which
            // are the whole inflated views.
            tabViews.add(button);

            final int position = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = viewPager.getCurrentItem();
                    // Tapping the current tab does not change the pager, so the tab is re-centred
                    // directly; other tabs switch the pager with smooth scrolling.
                    if (current == position) {
                        selectTab(position);
                    } else {
                        viewPager.setCurrentItem(position, true);
                    }
                }
            });
        }

        // With fewer than two tabs the tag becomes null.
        tabContainer.setTag(tabContainer.getChildAt(1));

        int current = viewPager.getCurrentItem();
        selectTab(current);
    }

    /**
     * An index outside the tabs deselects all of them and scrolls nothing.
     */
    public void selectTab(int index) {
        View selectedView = null;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View view = tabContainer.getChildAt(i);
            if (i == index) {
                view.setSelected(true);
                view.findViewById(R.id.bt_line).setBackgroundColor(getResources().getColor(R.color.nav_sub_name_selected));
                selectedView = view;
            } else {
                view.setSelected(false);
                view.findViewById(R.id.bt_line).setBackgroundColor(Color.TRANSPARENT);
            }
        }
        if (selectedView != null) {
            int width = getWidth();
            int showWidth = selectedView.getMeasuredWidth();
            int left = selectedView.getLeft();
            LogUtils.debug("test", "width:" + width + "/MeasuredWidth:" + showWidth + "/Left:" + left);
            // For example, a strip 1080 wide with a tab at left 900 and width 200 gives 900 - 540
            // + 100 = 460, which puts the tab's centre (1000) at the strip's centre (540);
            // smoothScrollTo clamps the value to the scrollable range.
            int scrollDis = left - width / 2 + showWidth / 2;
            smoothScrollTo(scrollDis, getScrollY());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first layout with real sizes re-centres the current tab, since selectTab needs
        // measured widths and positions.
        if (changed) {
            if (viewPager != null) {
                int current = viewPager.getCurrentItem();
                selectTab(current);
            }
        }
    }

    public void setAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        // Tabs are built only when both are present, so setAdapter and setViewPager can be called
        // in either order.
        if (this.viewPager != null && adapter != null) {
            rebuildTabs();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (this.viewPager != null && adapter != null) {
            rebuildTabs();
        }
    }

    public void refresh() {
        rebuildTabs();
    }


}
