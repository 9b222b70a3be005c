// Stand-in for the TalkingData ad-tracking SDK: its server can't be had, so the start goes to the log.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
    public static void init(Context context, String appId, String channel) {
        Log.i("TalkingData", "ad tracking " + appId + " channel " + channel);
    }
}
