// Stand-in for the Umeng push SDK's vivo channel: that vendor's push service can't be had, so
// pushes stay on the Umeng channel.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.i("agoo", "vivo push not available");
    }
}
