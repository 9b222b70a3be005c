/*
 * Runs work on the main thread through one shared Handler on the main looper, posted now or after
 * a delay; removeCallbacks cancels any pending posts of that runnable.
 */
package com.quaroria.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class UIThread {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The holder class creates the instance lazily, on the first getInstance, and class loading
     * makes that happen once.
     */
    private static class InstanceHolder {
        private static final UIThread instance = new UIThread();
    }

    public static UIThread getInstance() {
        return InstanceHolder.instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /**
     * Runs at once when called on the main thread, else posts.
     */
    public void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread; there the work runs
        // inline and finishes before this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
