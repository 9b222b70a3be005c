// Stand-in for the Umeng push SDK's Huawei channel: that vendor's push service can't be had, so
// pushes stay on the Umeng channel.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.i("agoo", "Huawei push not available");
    }
}
