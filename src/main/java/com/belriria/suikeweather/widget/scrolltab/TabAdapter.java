/*
 * Inflates one tab view per index, with its title taken from the titles array at that index. The
 * tab's width and its underline width are estimated from the title's character count times the
 * button's text size. Each created view is also appended to a public list, so rebuilding the tabs
 * adds further entries to it.
 */
package com.belriria.suikeweather.widget.scrolltab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabAdapter {

    final String [] titles;
    public List<View> tabViews = new ArrayList<>();
    private Context context;

    public TabAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }


    public View createView(int index) {
        // Inflated with no parent, so its layout params are set later in dynamicSetTextViewWidth.
        View view = LayoutInflater.from(context).inflate(R.layout.view_subnav_rediobutton, null);
        Button button = view.findViewById(R.id.bt);
        List<String> titleList = new ArrayList<String>(Arrays.asList(titles));
        String[] tabTitles = new String[titleList.size()];
        int count = 0;
        // Every title is in titleList, so tabTitles holds titles in their original order.
        for (String title : titles) {
            if (titleList.contains(title)) {
                tabTitles[count] = title;
                count++;
            }
        }
        // An index past the titles keeps the layout's default text, which then drives the widths.
        if (index < tabTitles.length) {
            button.setText(tabTitles[index]);
        }
        float textSize = button.getPaint().getTextSize();
        String text = button.getText().toString();
        dynamicSetTextViewWidth(textSize, text, view);

        tabViews.add(view);
        return view;
    }

    private void dynamicSetTextViewWidth(float textSize, String text, View view) {

        // Each character is taken as roughly textSize wide. For example, with textSize 40 and two
        // characters, and if dip2px(4) returns 12 and dip2px(30) returns 90, the underline is 80 -
        // 12 = 68 px and the tab is 80 + 90 = 170 px.
        int lineWidth = (int) (textSize * text.length() - DensityUtil.dip2px(context, 4.0F));
        ImageView underline = view.findViewById(R.id.bt_line);
        ViewGroup.LayoutParams layoutParams = underline.getLayoutParams();
        // The params object is changed in place, so the underline picks up the new width at its
        // next layout.
        layoutParams.width = lineWidth;

        int width = (int) (textSize * text.length() + DensityUtil.dip2px(context, 30.0F));
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
