/*
 * Stand-in for the Umeng push SDK's agent. The push service can't be had: registering hands the
 * callback, on the main thread, a device token derived from this device (its Android id and build
 * fingerprint) and the app's package, the same on every run. The message handler is kept for the
 * messages the service would deliver.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.security.MessageDigest;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                    + "/" + Build.FINGERPRINT + "/" + context.getPackageName();
            StringBuilder token = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(device.getBytes("UTF-8"))) {
                token.append(String.format("%02x", b));
            }
            main.post(() -> callback.onSuccess(token.toString()));
        } catch (Exception e) {
            main.post(() -> callback.onFailure("-1", e.toString()));
        }
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }
}
