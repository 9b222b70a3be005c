package com.belriria.suikeweather.widget.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ShareRelativeLayout extends RelativeLayout {

    public ShareRelativeLayout(Context context) {
        super(context);
    }

    public ShareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Forces this layout to its own width by the shareLayout height plus the bottomLayout height, lays
     * it out, and draws it into an RGB_565 bitmap, which has no alpha. The heights must already be
     * measured, because createBitmap throws on a total of 0.
     */
    public Bitmap captureBitmap(LinearLayout shareLayout, LinearLayout codeLayout, RelativeLayout bottomLayout) {
        int width = getWidth();
        int topHeight = shareLayout.getHeight();
        int bottomHeight = bottomLayout.getHeight();
        //总高度为第一个布局与底部布局的高度之和
        int height = topHeight + bottomHeight;
        shareLayout.requestLayout();
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Example: width 1080 with heights 1600 and 200 gives a 1080x1800 bitmap.
        measure(widthSpec, heightSpec);
        layout(0, 0, width, height);
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(returnedBitmap);
        draw(canvas);
        return returnedBitmap;
    }

}
