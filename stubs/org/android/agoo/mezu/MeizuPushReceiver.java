// Stand-in for the Umeng push SDK's Meizu channel receiver: the Meizu push service can't be had, so
// what reaches it is only logged.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("agoo", "Meizu push " + intent.getAction());
    }
}
