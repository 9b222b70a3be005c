// Stand-in for the Umeng push SDK's OPPO channel: that vendor's push service can't be had, so
// pushes stay on the Umeng channel.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("agoo", "OPPO push not available, app " + appKey);
    }
}
