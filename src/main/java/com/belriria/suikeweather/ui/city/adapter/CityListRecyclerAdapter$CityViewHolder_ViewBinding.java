/*
 * Binds the views of one city row to its holder's fields and later releases them. The constructor
 * looks up each required view by id in the row and stores it, cast to its type, in the matching
 * holder field. unbind then clears every field it set, and it may run only once per binding.
 */
package com.belriria.suikeweather.ui.city.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;

public class CityListRecyclerAdapter$CityViewHolder_ViewBinding implements Unbinder {

    private CityListRecyclerAdapter.CityViewHolder target;

    @UiThread
    public CityListRecyclerAdapter$CityViewHolder_ViewBinding(CityListRecyclerAdapter.CityViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing or the view has another
        // type, and the quoted string names the field in that error, so a layout change breaks
        // here rather than later with a null field.
        target.cityItem = Utils.findRequiredViewAsType(source, R.id.city_item_linear, "field 'cityItem'", LinearLayout.class);
        target.weatherCity = Utils.findRequiredViewAsType(source, R.id.weather_city_text, "field 'weatherCity'", TextView.class);
        target.cityLocation = Utils.findRequiredViewAsType(source, R.id.city_location, "field 'cityLocation'", ImageView.class);
        target.weatherTemp = Utils.findRequiredViewAsType(source, R.id.weather_temp_text, "field 'weatherTemp'", TextView.class);
        target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon_image, "field 'weatherIcon'", ImageView.class);
        target.deleteLinear = Utils.findRequiredViewAsType(source, R.id.right_de_linear, "field 'deleteLinear'", LinearLayout.class);
        target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'iconDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityListRecyclerAdapter.CityViewHolder target = this.target;
        // Clearing target first makes a second unbind throw, so the holder's fields are nulled
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cityItem = null;
        target.weatherCity = null;
        target.cityLocation = null;
        target.weatherTemp = null;
        target.weatherIcon = null;
        target.deleteLinear = null;
        target.iconDelete = null;
    }
}
