/*
 * Error logging gated by the static enabled flag, which starts false. logError and logErrorMessage
 * write to Android's error log only when the content is not null, and logThrowable only when the
 * throwable is not null, under TAG.
 */
package com.dalralia.ireadersdk;

import android.util.Log;

public class  LOG {
    public static boolean enabled;
    public static final String TAG="plugin_sdk";
    public static void logError(String tag, String content, Throwable throwable) {
        if (enabled){
            if(content!=null){
                Log.e(tag,content,throwable);
            }

        }

    }

    public static void logErrorMessage(String tag,String content) {
        if (enabled){
            if (content!=null){
                Log.e(tag,content);
            }

        }

    }

    /**
     * The warn, info, debug and verbose methods have empty bodies and log nothing.
     */
    public static void logWarn(String tag,String content) {
    }

    public static void logInfo(String tag,String content) {
    }

    public static void logDebug(String tag,String content) {
    }

    public static void logVerbose(String tag,String content) {
    }

    public static void logThrowable(Throwable e) {
        if (enabled){
            if (e!=null){
                Log.e(TAG,"error is ",e);
            }

        }

    }


}
