/*
 * Connects SettingFragment's annotated fields and click methods to its inflated view, and releases
 * them later. The constructor looks up each id in the root view and stores the typed views in the
 * fragment's fields. It keeps each clickable view in a field of its own so that unbind can remove
 * the listener. Every listener is a DebouncingOnClickListener that forwards to one fragment
 * method. unbind may run only once: it clears the target first, then nulls the fragment's view
 * fields and detaches the listeners.
 */
package com.belriria.suikeweather.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;

public class SettingFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from the constructor until unbind; null means the bindings are cleared.
     */
    private SettingFragment target;

    /**
     * These click views are kept only so unbind can detach their listeners. The convert and game
     * views have no matching field in the fragment.
     */
    private View feedBackView;
    private View clearCacheView;
    private View serviceDealView;
    private View privateDealView;
    private View aboutView;
    private View welfareView;
    private View convertView;
    private View gameView;

    @UiThread
    public SettingFragment_ViewBinding(SettingFragment fragment, View view) {
        this.target = fragment;

        View feed_back, clear_cache, service_deal, private_deal, about, welfare, convert, game;
        // findRequiredView throws when the id is missing, and its message uses the given
        // description. castView then checks that the view is a LinearLayout.
        feed_back = Utils.findRequiredView(view, R.id.feed_back_relative, "field 'feedBackRelative' and method 'feedBackOnClick'");
        fragment.feedBackRelative = Utils.castView(feed_back, R.id.feed_back_relative, "field 'feedBackRelative'", LinearLayout.class);
        feedBackView = feed_back;
        // DebouncingOnClickListener drops further clicks until its reset runs on the main thread,
        // so a quick double tap calls feedBackOnClick once.
        feed_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.feedBackOnClick();
            }
        });
        clear_cache = Utils.findRequiredView(view, R.id.clear_cache_relative, "field 'clearCacheRelative' and method 'clearCache'");
        fragment.clearCacheRelative = Utils.castView(clear_cache, R.id.clear_cache_relative, "field 'clearCacheRelative'", LinearLayout.class);
        clearCacheView = clear_cache;
        clear_cache.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.clearCache();
            }
        });
        // Text views and the ad container are bound by type only and get no click listener.
        fragment.cacheSize = Utils.findRequiredViewAsType(view, R.id.cache_size_text, "field 'cacheSize'", TextView.class);
        service_deal = Utils.findRequiredView(view, R.id.service_deal_relative, "field 'serviceDealRelative' and method 'serviceOnClick'");
        fragment.serviceDealRelative = Utils.castView(service_deal, R.id.service_deal_relative, "field 'serviceDealRelative'", LinearLayout.class);
        serviceDealView = service_deal;
        service_deal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.serviceOnClick();
            }
        });
        private_deal = Utils.findRequiredView(view, R.id.private_deal_relative, "field 'privateDealRelative' and method 'privateOnClick'");
        fragment.privateDealRelative = Utils.castView(private_deal, R.id.private_deal_relative, "field 'privateDealRelative'", LinearLayout.class);
        privateDealView = private_deal;
        private_deal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.privateOnClick();
            }
        });
        about = Utils.findRequiredView(view, R.id.about_relative, "field 'aboutRelative' and method 'aboutRelativeOnClick'");
        fragment.aboutRelative = Utils.castView(about, R.id.about_relative, "field 'aboutRelative'", LinearLayout.class);
        aboutView = about;
        about.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.aboutRelativeOnClick();
            }
        });
        welfare = Utils.findRequiredView(view, R.id.welfare_relative, "field 'mTaskLayout' and method 'welfareOnClick'");
        fragment.mTaskLayout = Utils.castView(welfare, R.id.welfare_relative, "field 'mTaskLayout'", LinearLayout.class);
        welfareView = welfare;
        welfare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.welfareOnClick();
            }
        });
        fragment.versionText = Utils.findRequiredViewAsType(view, R.id.version_text, "field 'versionText'", TextView.class);
        fragment.mContainer = Utils.findRequiredViewAsType(view, R.id.ad_container, "field 'mContainer'", FrameLayout.class);
        // Bound for the click only, so the description names just the method.
        convert = Utils.findRequiredView(view, R.id.convert_relative, "method 'convertOnClick'");
        convertView = convert;
        convert.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.convertOnClick();
            }
        });
        game = Utils.findRequiredView(view, R.id.ll_setting_game, "method 'gameOnClick'");
        gameView = game;
        game.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.gameOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment fragment = target;
        // A second unbind finds target null and throws IllegalStateException.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so a repeated call fails at the check above.
        target = null;

        fragment.feedBackRelative = null;
        fragment.clearCacheRelative = null;
        fragment.cacheSize = null;
        fragment.serviceDealRelative = null;
        fragment.privateDealRelative = null;
        fragment.aboutRelative = null;
        fragment.mTaskLayout = null;
        fragment.versionText = null;
        fragment.mContainer = null;

        // Each listener is detached before its view field is nulled, so the views no longer call
        // into the fragment.
        feedBackView.setOnClickListener(null);
        feedBackView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        serviceDealView.setOnClickListener(null);
        serviceDealView = null;
        privateDealView.setOnClickListener(null);
        privateDealView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        welfareView.setOnClickListener(null);
        welfareView = null;
        convertView.setOnClickListener(null);
        convertView = null;
        gameView.setOnClickListener(null);
        gameView = null;
    }
}
