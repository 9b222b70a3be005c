/*
 * Binds AddressAddActivity to its layout. Each required view is found by id under the source view
 * and cast into the activity's field, and five clickable views get listeners that call the
 * matching activity method. Those clickable views are also kept here so unbind can detach their
 * listeners. unbind works only once: it clears the target and throws on any later call, then nulls
 * every field it filled and removes every listener it set.
 */
package com.belriria.suikeweather.ui.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;

public class AddressAddActivity_ViewBinding implements Unbinder {
    private AddressAddActivity target;

    private View clearIconView;
    private View resetView;
    private View locationDescView;
    private View closeView;
    private View searchCancelView;

    @UiThread
    public AddressAddActivity_ViewBinding(AddressAddActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field or method the view serves, for use in the error
        // reported when the id is not found.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.clear_icon_image, "field 'clearIconImage' and method 'clearEdit'");
        target.clearIconImage = Utils.castView(view, R.id.clear_icon_image, "field 'clearIconImage'", ImageView.class);
        clearIconView = view;
        // The debouncing wrapper keeps a quick double tap from calling clearEdit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_reset, "field 'mResetText' and method 'onLocationReset'");
        target.mResetText = Utils.castView(view, R.id.tv_location_reset, "field 'mResetText'", TextView.class);
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationReset();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_address, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_location_desc, "field 'mLocationDesc' and method 'locationDesc'");
        target.mLocationDesc = Utils.castView(view, R.id.tv_location_desc, "field 'mLocationDesc'", TextView.class);
        locationDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.locationDesc();
            }
        });
        target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
        // close_image and tv_search_cancle fill no field. Only their click listeners are bound,
        // and the views are kept so unbind can remove those listeners.
        view = Utils.findRequiredView(source, R.id.close_image, "method 'back'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search_cancle, "method 'onSearchCancel'");
        searchCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressAddActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so a second unbind fails the null check
        // above.
        this.target = null;

        target.mEditText = null;
        target.clearIconImage = null;
        target.mResetText = null;
        target.mRecyclerView = null;
        target.mLocationDesc = null;
        target.loadingIcon = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // anonymous listeners.
        clearIconView.setOnClickListener(null);
        clearIconView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        locationDescView.setOnClickListener(null);
        locationDescView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        searchCancelView.setOnClickListener(null);
        searchCancelView = null;
    }
    
}
