/*
 * Connects NewsDetailActivity's @BindView fields and its back handler to views in the window, and
 * unbind undoes both so the activity is no longer referenced.
 */
package com.belriria.suikeweather.ui.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
	private NewsDetailActivity target;

	private View toolbarView;

	@UiThread
	public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
		// The one-argument form searches the whole window, starting from the decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
		this.target = target;

		// Each findRequired call throws when the id is missing, and the typed form also throws
		// when the view has another type, so a layout without one of these ids fails here.
		target.vWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'vWebView'", WebView.class);
		target.mADContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'mADContainer'", FrameLayout.class);
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'mTitle'", TextView.class);
		target.mSource = Utils.findRequiredViewAsType(source, R.id.tv_web_source, "field 'mSource'", TextView.class);
		target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_web_time, "field 'mTime'", TextView.class);
		target.mSrcLayout = Utils.findRequiredViewAsType(source, R.id.ll_src_layout, "field 'mSrcLayout'", LinearLayout.class);
		target.mInterval = Utils.findRequiredView(source, R.id.view_interval, "field 'mInterval'");
		target.mInterval2 = Utils.findRequiredView(source, R.id.view_interval_2, "field 'mInterval2'");
		View view;
		view = Utils.findRequiredView(source, R.id.common_toolbar, "method 'back'");
		// Kept so that unbind can detach the listener.
		toolbarView = view;
		// The debouncing listener drops rapid repeated taps before back runs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.back();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		NewsDetailActivity target = this.target;
		// A second unbind throws, because the first one sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.vWebView = null;
		target.mADContainer = null;
		target.mTitle = null;
		target.mSource = null;
		target.mTime = null;
		target.mSrcLayout = null;
		target.mInterval = null;
		target.mInterval2 = null;

		// Removing the listener drops the anonymous class's reference to the activity.
		toolbarView.setOnClickListener(null);
		toolbarView = null;
	}
}
