/*
 * Fills city rows from a list the adapter owns, which setData replaces by copying.
 * onBindViewHolder picks the shown name, the location marker, the weather icon and the
 * temperature, and it rewires both click handlers to the current listener. setData does not notify
 * the RecyclerView, so the caller must request a redraw after it. Delete clicks pass null info
 * when only one row is left, and the listener reads that as the last city.
 */
package com.belriria.suikeweather.ui.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.util.GlideUtils;
import com.belriria.suikeweather.widget.weather.PicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved locations with name, weather icon and temperature; item and delete clicks are
 * forwarded to the single OnDeleteClickListener.
 */
public class CityListRecyclerAdapter extends RecyclerView.Adapter<CityListRecyclerAdapter.CityViewHolder> {

    /**
     * Used both for Glide icon loads and for the string shown when the last city cannot be
     * deleted.
     */
    private Context context;

    private List<PositionInfoModel> items;

    private LayoutInflater inflater;

    /**
     * May be null, in which case both item and delete clicks are ignored.
     */
    private OnDeleteClickListener listener;

    public CityListRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     */
    public void setData(List<PositionInfoModel> items) {
        // The adapter keeps its own list and copies new items into it, so the caller's list is
        // never cleared, even when the same list is passed again.
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items = new ArrayList<>(items);
        }
    }

    /**
     * Returns null both before any setData and after an empty list was set.
     */
    public PositionInfoModel getLastItem() {
        if (items == null || items.isEmpty()) {
            return null;
        } else {
            return items.get(items.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setData has run, so the list shows no rows and onBindViewHolder is never
        // called with a null list.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, final int position) {
        final PositionInfoModel info = items.get(position);
        // A district takes priority over the city; TextUtils.isEmpty treats null and "" alike, so
        // either falls back to getCity().
        if (!TextUtils.isEmpty(info.getDistrict())) {
            holder.weatherCity.setText(info.getDistrict());
        } else {
            holder.weatherCity.setText(info.getCity());
        }
        // Both branches set visibility because holders are recycled; a marker left visible from a
        // location row would otherwise show on a plain city.
        if (info.isLocation()) {
            holder.cityLocation.setVisibility(View.VISIBLE);
        } else {
            holder.cityLocation.setVisibility(View.GONE);
        }
        // With no code, the icon for fixed code 99 is loaded; otherwise the code must parse as an
        // int, or Integer.parseInt throws NumberFormatException during bind.
        if (TextUtils.isEmpty(info.getTempCode())) {
            GlideUtils.loadResourceImage(context, PicUtil.getWeatherIconRes(99), holder.weatherIcon);
        } else {
            GlideUtils.loadResourceImage(context, PicUtil.getWeatherIconRes(Integer.parseInt(info.getTempCode())),
                    holder.weatherIcon);
        }

        // New listeners are set on every bind and capture this row's info and its bind-time
        // position, so a recycled holder never reports a previous row.
        holder.cityItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(info);
                }
            }
        });
        holder.deleteLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With one row left a toast is shown and onDeleteClick gets null info, e.g.
                    // (null, 0), telling the listener not to remove the last city.
                    if (getItemCount() == 1) {
                        ToastUtils.showShort(context.getString(R.string.last_city_text));
                        listener.onDeleteClick(null, position);
                    } else {
                        listener.onDeleteClick(info, position);
                    }
                }
            }
        });

        // A missing temperature shows a placeholder; otherwise the unit is appended, e.g. 23
        // becomes "23°C".
        if (info.getTemp() == null) {
            holder.weatherTemp.setText("—/-");
        } else {
            holder.weatherTemp.setText(info.getTemp() + "°C");
        }
        holder.cityItem.invalidate();
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.activity_city_item_layout, parent, false);
        return new CityViewHolder(view);
    }

    /**
     * onItemClick fires for a tap on the row, and onDeleteClick fires for the delete area with
     * null info when the row is the only one.
     */
    public interface OnDeleteClickListener {

        void onItemClick(PositionInfoModel info);

        void onDeleteClick(PositionInfoModel info, int position);
    }

    /**
     * 设置点击与删除监听
     */
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fields are package-visible so the generated binding class can assign them during
     * ButterKnife.bind in the constructor.
     */
    public static class CityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.city_item_linear)
        LinearLayout cityItem;

        @BindView(R.id.weather_city_text)
        TextView weatherCity;

        @BindView(R.id.city_location)
        ImageView cityLocation;

        @BindView(R.id.weather_temp_text)
        TextView weatherTemp;

        @BindView(R.id.weather_icon_image)
        ImageView weatherIcon;

        @BindView(R.id.right_de_linear)
        LinearLayout deleteLinear;

        @BindView(R.id.icon_delete)
        ImageView iconDelete;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
