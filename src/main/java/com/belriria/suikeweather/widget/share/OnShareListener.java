/*
 * Callback that hands a listener a bitmap together with an integer code.
 */
package com.belriria.suikeweather.widget.share;

import android.graphics.Bitmap;

public interface OnShareListener {
    void onShareBitmap(int code, Bitmap bitmap);
}
