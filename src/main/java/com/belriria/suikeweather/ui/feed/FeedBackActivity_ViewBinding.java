/*
 * Connects the feedback screen's fields and click handlers to its layout. Lookups run against the
 * window's decor view or against a given root. Two views forward debounced clicks to back() and
 * submitFeed(). unbind clears the fields and detaches both listeners, and it runs only once.
 */
package com.belriria.suikeweather.ui.feed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;

public class FeedBackActivity_ViewBinding implements Unbinder {

    private FeedBackActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View backView;

    private View submitView;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        target.titleText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title_tv, "field 'titleText'", TextView.class);
        target.feedEdit = Utils.findRequiredViewAsType(source, R.id.feed_edit, "field 'feedEdit'", EditText.class);

        backView = Utils.findRequiredView(source, R.id.common_toolbar, "method 'back'");
        // ButterKnife's debouncing listener drops a click that arrives before an earlier click's
        // handling has been re-enabled on the main thread.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        submitView = Utils.findRequiredView(source, R.id.submit_linear, "method 'submitFeed'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitFeed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.feedEdit = null;

        // Removing the listeners stops the views from calling back into the activity after unbind.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
