/*
 * Stand-in for the Umeng share SDK's share: the text goes to the platform's app with ACTION_SEND;
 * the image does not (the platforms' own share protocols are not rebuilt). The listener hears the
 * start, then the result, or the error when WeChat has no app id or the app takes no shares.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private String text;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        String app = UMShareAPI.packageOf(platform);
        if (app.equals("com.tencent.mm") && PlatformConfig.weixinId == null) {
            listener.onError(platform, new IllegalStateException("微信 app id 未设置"));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(app)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(send);
            listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            listener.onError(platform, e);
        }
    }
}
