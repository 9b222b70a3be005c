/*
 * Renders each city search result as a list row. The row's title is the result's slash-separated
 * belonging path, with its parts reversed and joined by "、".
 */
package com.belriria.suikeweather.ui.address.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.adapter.BaseAdapter;
import com.belriria.suikeweather.base.adapter.ViewHolder;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;

import java.util.List;

/**
 * 搜索城市列表
 */
public class AddressAddAdapter extends BaseAdapter<WeatherCityModel> {

    public AddressAddAdapter(Context context, List<WeatherCityModel> list) {
        super(context, list);
    }

    @Override
    public void convert(ViewHolder holder, int position, WeatherCityModel item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        String[] split = item.getBelongto().split("/");
        StringBuffer builder = new StringBuffer();
        // Walks the parts from last to first and adds the separator after every part except the
        // one at index 0. For example, a/b/c becomes c、b、a, and a value with no slash shows
        // unchanged.
        int index = split.length - 1;
        while (index >= 0) {
            builder.append(split[index]);
            if (index != 0) {
                builder.append("、");
            }
            index--;
        }
        tvTitle.setText(builder.toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_address_add;
    }
}
