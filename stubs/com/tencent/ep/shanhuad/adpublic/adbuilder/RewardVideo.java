/*
 * Stand-in for the Tencent ShanHu ad SDK's rewarded video. load() answers on the main thread: a
 * position above 0 loads, any other gets onAdError. showAD() lays a labelled ad over the Activity;
 * its "video" plays for VIDEO_MS, then completes, which earns the reward; "关闭" closes it. Its
 * download bar advertises the app that the settings shanhu.ad.package and shanhu.ad.url name (none
 * by default), keyed by the AdID's tag when the host gives one: a tap reports onClick and hands
 * that app to the host through ShanHuAD.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

public class RewardVideo {
    static final long VIDEO_MS = 5000;
    static final int ERROR_NO_POSITION = 1001;

    public interface RVListener {
        void loaded();

        void onAdError(ADError error);

        void onClick();

        void onClose();

        void onVideoComplete();

        void onVideoPlay();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private RVListener listener;
    private AdID id;

    public void load(final RVListener listener, Context context, final AdID id) {
        this.listener = listener;
        this.id = id;
        main.post(() -> {
            if (id.positionId > 0) {
                listener.loaded();
            } else {
                listener.onAdError(new ADError(ERROR_NO_POSITION, "no ad for position " + id.positionId));
            }
        });
    }

    public void showAD(Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        TextView close = label(activity, "关闭", Gravity.END);
        TextView video = label(activity, "激励视频广告 " + id.positionId, Gravity.CENTER);
        TextView bar = label(activity, "立即下载", Gravity.CENTER);
        bar.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        screen.addView(close);
        screen.addView(video, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(bar);

        final Runnable complete = listener::onVideoComplete;
        close.setOnClickListener(v -> {
            main.removeCallbacks(complete);
            decor.removeView(screen);
            listener.onClose();
        });
        bar.setOnClickListener(v -> {
            listener.onClick();
            AdMetaInfo info = new AdMetaInfo();
            AdDisplayModel app = new AdDisplayModel();
            info.uniqueKey = app.uniqueKey = id.tag != null ? id.tag : id.positionId + "-" + id.width + "x" + id.height;
            info.title = app.text2 = "广告应用";
            info.cta = "立即下载";
            app.packageName = System.getProperty("shanhu.ad.package");
            app.appDownloadUrl = System.getProperty("shanhu.ad.url");
            ShanHuAD.openAd(info, app);
        });
        decor.addView(screen, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onVideoPlay();
        main.postDelayed(complete, VIDEO_MS);
    }

    /** White text, so it reads on the dark ad and on the blue bar. */
    private static TextView label(Context context, String text, int gravity) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(gravity);
        label.setTextColor(Color.WHITE);
        label.setPadding(32, 32, 32, 32);
        return label;
    }
}
