/*
 * Stand-in for the DuoYou game-task SDK's game centre page: its title, the user and device it is
 * for, and word that no games are offered (the game service can't be had).
 */
package com.duoyou.task.openapi;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class DyGameCenterActivity extends Activity {
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_USER = "user";
    static final String EXTRA_OAID = "oaid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        page.setTextColor(Color.BLACK);
        page.setBackgroundColor(Color.WHITE);
        page.setText(title + "\n用户 " + getIntent().getStringExtra(EXTRA_USER)
                + "\n设备 " + getIntent().getStringExtra(EXTRA_OAID) + "\n暂无可玩的游戏");
        setContentView(page);
    }
}
