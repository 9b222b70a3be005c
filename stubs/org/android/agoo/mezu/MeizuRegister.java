// Stand-in for the Umeng push SDK's Meizu channel: that vendor's push service can't be had, so
// pushes stay on the Umeng channel.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("agoo", "Meizu push not available, app " + appId);
    }
}
