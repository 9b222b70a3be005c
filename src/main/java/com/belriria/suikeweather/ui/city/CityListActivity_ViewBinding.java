/*
 * Connects CityListActivity to its layout. Each required view is looked up by id from the given
 * root and assigned to the activity's fields, and the clickable ones get listeners that call the
 * activity's handler methods. The looked-up views are kept so unbind can detach the listeners and
 * clear the fields, and unbind may run only once.
 */
package com.belriria.suikeweather.ui.city;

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
import com.belriria.suikeweather.widget.delect.SlideRecyclerView;

public class CityListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected and rejected.
   */
  private CityListActivity target;

  private View locationLinearView;

  private View addCityView;

  private View cityListRelativeView;

  private View closeImageView;

  @UiThread
  public CityListActivity_ViewBinding(CityListActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityListActivity_ViewBinding(final CityListActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the view is absent from the layout; the text names the field and method for that
    // failure message.
    view = Utils.findRequiredView(source, R.id.location_linear, "field 'locationLinear' and method 'addLocationCity'");
    target.locationLinear = Utils.castView(view, R.id.location_linear, "field 'locationLinear'", LinearLayout.class);
    locationLinearView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLocationCity();
      }
    });
    target.locationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'locationText'", TextView.class);
    target.cityRecycler = Utils.findRequiredViewAsType(source, R.id.city_recycler, "field 'cityRecycler'", SlideRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_city, "field 'addCity' and method 'addCity'");
    target.addCity = Utils.castView(view, R.id.add_city, "field 'addCity'", LinearLayout.class);
    addCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCity();
      }
    });
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.city_ad_container, "field 'adContainer'", FrameLayout.class);
    // city_list_relative and close_image only carry click handlers, so no activity field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.city_list_relative, "method 'cityListClick'");
    cityListRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cityListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_image, "method 'backClick'");
    closeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and removing the listeners drops the references between the activity and
    // its views in both directions.
    target.locationLinear = null;
    target.locationText = null;
    target.cityRecycler = null;
    target.addCity = null;
    target.adContainer = null;

    locationLinearView.setOnClickListener(null);
    locationLinearView = null;
    addCityView.setOnClickListener(null);
    addCityView = null;
    cityListRelativeView.setOnClickListener(null);
    cityListRelativeView = null;
    closeImageView.setOnClickListener(null);
    closeImageView = null;
  }
}
