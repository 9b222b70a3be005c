/*
 * Stand-in for the Umeng share SDK: an image to share, from a bitmap or a file, with its thumbnail.
 * The stand-in's shares carry text only (see ShareAction), so the image is not kept.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, File file) {
    }

    public void setThumb(UMImage thumb) {
    }
}
