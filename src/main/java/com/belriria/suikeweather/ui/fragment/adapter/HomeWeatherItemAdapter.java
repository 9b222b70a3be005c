/*
 * Shows a single row inflated from fragment_weather_item_layout, and binding that row changes
 * nothing, so it displays the layout exactly as inflated.
 */
package com.belriria.suikeweather.ui.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belriria.suikeweather.R;

public class HomeWeatherItemAdapter extends RecyclerView.Adapter<HomeWeatherItemAdapter.HomeWeatherItemViewHolder> {
    private LayoutInflater inflater;
    private Context context;


    public HomeWeatherItemAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public HomeWeatherItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent supplies the layout params, but the row is not attached here; RecyclerView
        // attaches it.
        View view = inflater.inflate(R.layout.fragment_weather_item_layout, viewGroup, false);
        return new HomeWeatherItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeWeatherItemViewHolder homeWeatherItemViewHolder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }

    class HomeWeatherItemViewHolder extends RecyclerView.ViewHolder {

        public HomeWeatherItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder declares no bound fields, so this call assigns nothing to the holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
