/*
 * Turns an integer platform choice into a Umeng SHARE_MEDIA and delegates the bitmap share to a
 * BaseShare. The BaseShare is created in the same step as the singleton, so getInstance() must run
 * before share().
 */
package com.belriria.suikeweather.manager.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.belriria.suikeweather.manager.BaseShare;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * com.belriria.suikeweather.manager.share
 *
 */
public class ShareManager {
    private static ShareManager instance;

    private static BaseShare baseShare;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        // Creates baseShare together with instance; once instance exists, neither is recreated.
        if (instance == null) {
            instance = new ShareManager();
            baseShare = new BaseShare();
        }
        return instance;
    }

    /**
     *
     * @param activity 上下文，使用Activity
     * @param shareBitmap 分享图片的位图
     * @param platform 选择分享平台，0：微信；1：朋友圈
     */
    public void share(Activity activity, Bitmap shareBitmap, int platform) {
        SHARE_MEDIA media = null;
        // Only 0 (WeChat) and 1 (WeChat Moments) are handled. Any other value, such as 2, falls
        // through the switch, so nothing is shared and no toast is shown.
        switch (platform) {
            case 0:
                media = SHARE_MEDIA.WEIXIN;
                baseShare.shareImage(activity, shareBitmap, media);
                break;
            case 1:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                baseShare.shareImage(activity, shareBitmap, media);
                break;
        }
    }
}
