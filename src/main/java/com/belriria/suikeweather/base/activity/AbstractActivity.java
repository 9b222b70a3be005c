/*
 * Base for every screen. When an activity is recreated from saved state, it restarts
 * WelcomeActivity in a cleared task and finishes itself instead of rebuilding. Otherwise it
 * inflates getLayoutId, binds ButterKnife views, calls initViews and then initData, and finally
 * binds the activity to AgrantAnalytics.
 */
package com.belriria.suikeweather.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quaroria.sdk.AgrantAnalytics;
import com.belriria.suikeweather.ui.main.WelcomeActivity;

public abstract class AbstractActivity extends AppCompatActivity {

    protected Context context;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this path initViews and initData never run, so fields that subclasses set there stay
        // null for the rest of the lifecycle.
        if (null != savedInstanceState) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.finish();
        } else {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
            context = this;
            initViews();
            initData();

            AgrantAnalytics.getInstance().bindActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The unbinder is null when the restore path finished the activity without binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();
}
