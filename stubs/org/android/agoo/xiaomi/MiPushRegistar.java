// Stand-in for the Umeng push SDK's Xiaomi channel: that vendor's push service can't be had, so
// pushes stay on the Umeng channel.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("agoo", "Xiaomi push not available, app " + appId);
    }
}
