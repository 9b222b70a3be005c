// Stand-in for the TalkingData analytics SDK: its server can't be had, so sessions go to the log.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TCAgent {
    private static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init " + appId + " channel " + channel);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        Log.i(TAG, "report uncaught exceptions " + enabled);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "pause " + activity.getClass().getSimpleName());
    }
}
