// Stand-in for the reader engine's log.
package com.zhangyue.iReader.tools;

import android.util.Log;

public class LOG {
    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }
}
