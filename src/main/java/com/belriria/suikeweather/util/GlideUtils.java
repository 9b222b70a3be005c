/*
 * Wraps Glide requests that put a URL or drawable resource into an ImageView with preset options:
 * white placeholder and error color, disk caching, and optionally a fixed size, center crop,
 * skipped memory cache or a listener. Each call builds fresh RequestOptions and starts from
 * Glide.with(context), so the request's lifetime follows that context. The only shared state is
 * lastResId, which loadResourceWithFadeIn uses to play a fade only when the shown resource
 * changes. downloadImageToCache prefetches a URL into Glide's disk cache on a background thread.
 */
package com.belriria.suikeweather.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belriria.suikeweather.R;

import java.io.File;

public class GlideUtils {

    public static final int placeholderColor = R.color.white;//占位色
    public static final int errorColor = R.color.white;

    //按指定尺寸加载图片
    public static void loadImageWithSize(Context context, String url, ImageView imageView, int width, int height) {

        // dontAnimate removes the crossfade, override decodes at width by height pixels instead of
        // the view's size, and DiskCacheStrategy.ALL keeps both the source data and the resized
        // result on disk.
        RequestOptions option = new RequestOptions()
                .dontAnimate()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(url)
                .apply(option).into(imageView);
    }

    public static void loadResourceImage(Context context, int resId, ImageView imageView) {
        // AUTOMATIC lets Glide choose the caching per source; no placeholder or error drawable is
        // set here.
        Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Same options as loadImageWithSize without override, so the target size comes from the
        // ImageView.
        RequestOptions option = new RequestOptions()
                .dontAnimate()
                .placeholder(R.color.white)
                .error(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(url)
                .apply(option).into(imageView);
    }

    public static void loadImageDontAnimate(Context context,String url,ImageView imageView){
        // skipMemoryCache(true) makes every load decode again from disk; dontAnimate is not set,
        // so Glide's default transition still applies.
        RequestOptions option = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(url)
                .apply(option).into(imageView);
    }

    public static void loadImagePlaceholder(Context context,String url,ImageView imageView){
        // Same as loadImageDontAnimate with the white placeholder and error color added.
        RequestOptions option = new RequestOptions()
                .placeholder(R.color.white)
                .error(R.color.white)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(url)
                .apply(option).into(imageView);
    }

    public static void loadCenterCropImage(Context context,String url,ImageView imageView){
        // centerCrop scales the image to fill the view and crops whatever overflows.
        RequestOptions option = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(url)
                .apply(option).into(imageView);
    }

    /**
     * Both callbacks return false, so Glide still puts the resource or the error drawable into the
     * view itself.
     */
    private void loadImageWithListener(Context context,String url,ImageView imageView){
        RequestOptions option = new RequestOptions()
                .placeholder(R.color.white)
                .error(R.color.white);

        Glide.with(context)
                .load(url)
                .apply(option)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }


    /**
     * loadCenterCropImage with dontAnimate added.
     */
    public static void loadImageCrop(Context context, String url, ImageView imageView) {

        RequestOptions option = new RequestOptions()
                .dontAnimate()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.ALL);   //缓存资源

        Glide.with(context)
                .load(url)
                .apply(option).into(imageView);
    }

    /**
     * Shared by every ImageView; 0 means nothing has been loaded yet, as resource IDs are
     * non-zero.
     */
    private static int lastResId;

    public static void loadResourceWithFadeIn(Context context, int resId, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.air_bg_color)
                .error(R.color.air_bg_color)
                .skipMemoryCache(false);


        Glide.with(context).load(resId)
                 .apply(options).into(imageView);
        // The first call only records the ID and so never animates.
        if (lastResId==0){
            lastResId = resId;
        }

        // Fades only when the ID differs from the previous call: calls with A, A, B animate on the
        // third call only.
        if (lastResId!=resId){
            lastResId = resId;
            // Runs on the view itself, separately from the Glide load, raising alpha from 0.7 to
            // 1.0 over 2000 ms.
            AlphaAnimation fadeIn = new AlphaAnimation(0.7f,1.0f);
            fadeIn.setDuration(2000);
            imageView.startAnimation(fadeIn);
        }
    }


    //下载图片缓存
    public void  downloadImageToCache(final Context context, final String url){
        // submit().get() blocks until the download ends, so it runs on a new thread; the returned
        // file is discarded and only the disk cache entry remains.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = Glide
                            .with(context)
                            .downloadOnly()
                            .load(url)
                            .submit()
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
