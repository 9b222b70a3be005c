package com.belriria.suikeweather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the H5, agreement and points-mall pages lay out; each page sets it up itself.
 */
public class InfoWebView extends WebView {

    public InfoWebView(Context context) {
        super(context);
    }

    public InfoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
