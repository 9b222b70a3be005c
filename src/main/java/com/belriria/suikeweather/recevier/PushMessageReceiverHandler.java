/*
 * Builds the notifications the Umeng push SDK shows. A message with builder_id 1 gets a custom
 * layout holding its title, its text and the SDK's large and small icons, posted on the "push"
 * channel on Android 8 and up. Any other builder_id falls back to the SDK's own notification.
 */
package com.belriria.suikeweather.recevier;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.belriria.suikeweather.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class PushMessageReceiverHandler extends UmengMessageHandler {

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        switch (msg.builder_id) {
            case 1:
                Notification.Builder builder = new Notification.Builder(context);
                // Creating an existing channel again does not add a second one; the system keeps
                // one channel per id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android 8 a notification without a channel is dropped.
                    context.getSystemService(NotificationManager.class).createNotificationChannel(
                            new NotificationChannel("push", "推送", NotificationManager.IMPORTANCE_DEFAULT));
                    builder.setChannelId("push");
                }
                // The custom view replaces the standard layout, so every id set below must exist
                // in push_expandable_big_text_notification.
                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),R.layout.push_expandable_big_text_notification);
                myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                myNotificationView.setImageViewBitmap(R.id.push_big_notification_icon, getLargeIcon(context, msg));
                myNotificationView.setImageViewResource(R.id.push_big_notification_icon2, getSmallIconId(context, msg));
                // setAutoCancel removes the notification once the user taps it.
                builder.setContent(myNotificationView)
                        .setSmallIcon(getSmallIconId(context, msg))
                        .setTicker(msg.ticker)
                        .setAutoCancel(true);

                // getNotification is the older name of build() and returns the finished
                // Notification.
                return builder.getNotification();
            default:
                //其他builder_id使用默认通知。
                return super.getNotification(context, msg);
        }
    }
}
