/*
 * Shares a bitmap image to a social platform through the Umeng share SDK. Both public methods
 * first ask UMShareAPI whether the target platform's app is installed. When it is, they build an
 * image and a thumbnail and share them with one listener that toasts success or failure. When it
 * is not, they toast a platform-specific hint from getNotInstalledHint and share nothing.
 */
package com.belriria.suikeweather.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.Toast;

import com.belriria.suikeweather.App;
import com.belriria.suikeweather.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * com.belriria.suikeweather.manager
 *
 */
public class BaseShare {

    /**
     * One listener instance serves every share this object starts. It only reacts to result and
     * error; start and cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Uses the application instance rather than the sharing Activity, so the toast does
            // not depend on that Activity still being alive when the callback arrives.
            Toast.makeText(App.getInstance(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(App.getInstance(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    public void shareImage(Activity activity, Bitmap bitmap, SHARE_MEDIA media) {
        // Skips sharing when the platform app is missing, so the SDK is never asked to share to an
        // absent app.
        if (UMShareAPI.get(activity).isInstall(activity, media)) {
            UMImage image = new UMImage(activity, bitmap);
            // The thumbnail is built from the same bitmap as the image, as a separate UMImage.
            UMImage thumb = new UMImage(activity, bitmap);
            image.setThumb(thumb);

            new ShareAction(activity)
                    .withText(activity.getResources().getString(R.string.app_name))
                    .withMedia(image)
                    .setPlatform(media)
                    .setCallback(shareListener)
                    .share();
        } else {
            Toast.makeText(activity, getNotInstalledHint(media), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *
     * @param file：文件路径
     * @param bitmap：位图
     * 根据系统是否为Android Q来判断加载的路径
     * Android Q以下传缓存文件路径
     * Android Q以上传Bitmap
     */
    public void shareImageWithFile(Activity activity, File file, Bitmap bitmap, SHARE_MEDIA media) {
        if (UMShareAPI.get(activity).isInstall(activity, media)) {
            // On Android Q (API 29) and above, both image and thumbnail are built from the bitmap;
            // below it, both come from the file. For example, on API 28 the file argument is used
            // and the bitmap is ignored.
            UMImage image = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new UMImage(activity, bitmap) : new UMImage(activity, file),
                    thumb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?  new UMImage(activity, bitmap) : new UMImage(activity, file) ;
            image.setThumb(thumb);

            new ShareAction(activity)
                    .withText("Nimbus")
                    .withMedia(image)
                    .setPlatform(media)
                    .setCallback(shareListener)
                    .share();
        } else {
            Toast.makeText(activity, getNotInstalledHint(media), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * WeChat and WeChat Moments share one "WeChat not installed" hint. QQ and DingTalk have their
     * own hints, and any other platform gets a generic "app not installed" text.
     */
    private String getNotInstalledHint(SHARE_MEDIA media) {
        if(media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE){
            return "未安装微信";
        }else if(media == SHARE_MEDIA.QQ){
            return "未安装QQ";
        }else if(media == SHARE_MEDIA.DINGTALK){
            return "未安装钉钉";
        }else {
            return "未安装APP";
        }
    }
}
