// Stand-in for the reader engine's plug-in API: the signed-in user, read from the host's
// AccountProvider (row _id = 1), and URL fetches, made for real with that user as "usr".
package com.zhangyue.iReader.plugin;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zhangyue.iReader.app.IreaderApplication;

import net.HttpChannel;
import net.HttpEventListener;

public class PluginRely {
    public interface IPluginHttpListener {
        /** @param event 0 on a network error, 5 with the body as a String */
        void onHttpEvent(int event, Object arg, Object... objs);
    }

    public static String getUserName() {
        Context context = IreaderApplication.getInstance();
        Uri uri = Uri.parse("content://" + context.getPackageName() + ".AccountProvider");
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"userName"}, "_id = 1", null, null)) {
            return cursor != null && cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        }
    }

    /** The cache mode is ignored: every fetch goes to the network. */
    public static void getUrlString(int cacheMode, String url, final IPluginHttpListener listener, Object tag) {
        HttpChannel channel = new HttpChannel();
        channel.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpChannel ch, int msgType, Object obj) {
                listener.onHttpEvent(msgType, obj);
            }
        });
        channel.get(url + (url.contains("?") ? "&" : "?") + "usr=" + Uri.encode(getUserName()));
    }
}
