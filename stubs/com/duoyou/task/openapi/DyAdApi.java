/*
 * Stand-in for the DuoYou game-task SDK. Its game service can't be had: the game centre that
 * jumpAdList opens is DyGameCenterActivity, a plain page under the set title for the given user.
 */
package com.duoyou.task.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DyAdApi {
    private static final DyAdApi INSTANCE = new DyAdApi();

    private String appId;
    private String oaid;
    private String title;

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, boolean debug) {
        this.appId = appId;
    }

    public void putOAID(Context context, String oaid) {
        this.oaid = oaid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Opens the game centre for the user; nothing opens before init. */
    public void jumpAdList(Context context, String userId, int type) {
        if (appId == null) {
            Log.w("DyAdApi", "jumpAdList before init");
            return;
        }
        Intent intent = new Intent(context, DyGameCenterActivity.class)
                .putExtra(DyGameCenterActivity.EXTRA_TITLE, title)
                .putExtra(DyGameCenterActivity.EXTRA_USER, userId)
                .putExtra(DyGameCenterActivity.EXTRA_OAID, oaid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
