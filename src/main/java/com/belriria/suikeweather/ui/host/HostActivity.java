/*
 * Starts the welcome screen and finishes at once, so this activity never stays on the back stack.
 */
package com.belriria.suikeweather.ui.host;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belriria.suikeweather.ui.main.WelcomeActivity;

public class HostActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WelcomeActivity.startActivity(this);
        finish();
    }
}
