/*
 * Checks whether this app's notifications are allowed, and opens the system page where the user
 * changes that, choosing the page by Android version.
 */
package com.belriria.suikeweather.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationSetUtil {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page where the user turns on this app's notifications, then runs
     * onOpened if one is given.
     */
    public static void openNotificationSetting(Context context, Runnable onOpened) {
        Intent intent;
        // From Android 8 there is a settings page for the app's notifications alone; on older
        // versions the app's details page is the nearest one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets a non-activity context start the page. onOpened runs right after the start
        // request, not when the user returns or changes a setting.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (onOpened != null) {
            onOpened.run();
        }
    }
}
