/*
 * Shows one hour's forecast as a column: it inflates the weather_hours layout into this
 * LinearLayout and keeps references to its child views. Public setters fill those views in, and
 * temperature values are passed on to the embedded HoursLineView. getTempX and getTempY report
 * where that line view sits inside the inflated layout.
 */
package com.belriria.suikeweather.widget.weather;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.util.AirUtil;

public class WeatherHoursView extends LinearLayout {
    private HoursLineView hoursLineView;
    private ImageView weatherImage;
    private TextView airText;
    private TextView timeText;
    private TextView windLevelText;
    private TextView weatherText;

    public WeatherHoursView(Context context) {
        super(context);
        // Only this constructor inflates the layout; the other constructors call super alone, so
        // the child fields stay null for views built through them.
        initView(context);
    }

    public WeatherHoursView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherHoursView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeatherHoursView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context) {
        // The layout is inflated with a null root, so the layout attributes on its root element
        // are not applied; the explicit MATCH_PARENT params set below make the content fill this
        // view before it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.weather_hours, null);
        hoursLineView = view.findViewById(R.id.line_hours_view);
        weatherText = view.findViewById(R.id.weather_text);
        weatherImage = view.findViewById(R.id.hours_weather_image);
        windLevelText = view.findViewById(R.id.hours_wind_level_text);
        airText = view.findViewById(R.id.hours_air_text);
        timeText = view.findViewById(R.id.time_text);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        addView(view);
    }

    /**
     * Null or empty text is ignored, leaving whatever the view already shows; the same rule holds
     * for the time, wind and weather text setters.
     */
    public void setHoursAirText(String text){
        if(!TextUtils.isEmpty(text)) AirUtil.setAirQualityView(airText, text);
    }

    public void setHoursTemp(int temp) {
        // The temperature and its max/min range go to the line view; each call is dropped when the
        // line view was never inflated.
        if(hoursLineView!=null) hoursLineView.setHoursTemp(temp);
    }

    public void setHoursTimeText(String text){
        if(!TextUtils.isEmpty(text)) timeText.setText(text);
    }

    public void setHoursWeatherImage(int image){
        // Zero is not a valid resource id, so it means no new image and the current drawable
        // stays.
        if(image!=0) weatherImage.setImageResource(image);
    }

    public void setHoursWindLevel(String windLevel){
        if(!TextUtils.isEmpty(windLevel)) windLevelText.setText(windLevel);
    }

    public void setWeatherText(String weatherText){
        if(!TextUtils.isEmpty(weatherText)) this.weatherText.setText(weatherText);
    }

    public void setMaxTemp(int temp){
        if(hoursLineView!=null) hoursLineView.setMaxTemp(temp);
    }

    public void setMinTemp(int temp){
        if(hoursLineView!=null) hoursLineView.setMinTemp(temp);
    }

    public int getTempX(){
        if(hoursLineView!=null){
            // getX is relative to the line view's parent, which is the inflated layout, and the
            // float is truncated toward zero; 0 is returned when the view was not inflated, and
            // the same holds for getTempY.
            return (int) hoursLineView.getX();
        }
        return 0;
    }

    public int getTempY(){
        if(hoursLineView!=null){
            return (int) hoursLineView.getY();
        }
        return 0;
    }


}
