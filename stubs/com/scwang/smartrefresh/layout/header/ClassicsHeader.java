/*
 * Stand-in for SmartRefreshLayout 1.x's classic header: a line that says where the pull stands
 * and, unless switched off, a line with the time of the last refresh.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout {
    private final TextView title;
    private final TextView lastTime;

    public ClassicsHeader(Context context) {
        super(context);
        // Text only; the library's ClassicsHeader also shows an arrow and a progress image beside
        // these lines.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        title = line(context, 14);
        lastTime = line(context, 12);
        // Starts without a time on each creation; the library's ClassicsHeader restores the last
        // refresh time from saved preferences.
        lastTime.setText("上次更新 --");
        onStateChanged(RefreshState.None);
    }

    private TextView line(Context context, int sizeSp) {
        TextView line = new TextView(context);
        line.setTextColor(Color.DKGRAY);
        line.setTextSize(sizeSp);
        addView(line);
        return line;
    }

    public ClassicsHeader setEnableLastTime(boolean enabled) {
        lastTime.setVisibility(enabled ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Called by SmartRefreshLayout on each change of state. */
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case ReleaseToRefresh:
                title.setText("释放立即刷新");
                break;
            case Refreshing:
                title.setText("正在刷新...");
                break;
            case RefreshFinish:
                title.setText("刷新完成");
                lastTime.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(new Date()));
                break;
            default:
                title.setText("下拉可以刷新");
        }
    }
}
