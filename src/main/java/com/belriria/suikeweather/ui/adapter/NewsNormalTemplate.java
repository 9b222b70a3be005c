/*
 * Binds an ordinary news row. The title goes into the title view, the item's source string into
 * the description view, and the picture is loaded into the image view through GlideUtils with the
 * context saved at construction. A null item returns before any view is touched, so the recycled
 * row keeps its earlier content.
 */
package com.belriria.suikeweather.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.adapter.ViewHolder;
import com.belriria.suikeweather.base.adapter.multi.BaseItemTemplate;
import com.belriria.suikeweather.model.bean.news.NewsItem;
import com.belriria.suikeweather.util.GlideUtils;

/**
 * 列表新闻模板
 */
public class NewsNormalTemplate extends BaseItemTemplate<NewsItem> {

    private static final String TAG = NewsNormalTemplate.class.getSimpleName();
    private Context context;

    public NewsNormalTemplate(Context context) {
        this.context = context;
    }

    @Override
    public void bindView(ViewHolder holder, int position, NewsItem data) {
        if (data == null) {
            return;
        }
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        ImageView ivImg = holder.getView(R.id.iv_img);
        tvTitle.setText(data.getTitle());
        // The description slot shows the source string, not a summary.
        tvDesc.setText(data.getSrc());
        GlideUtils.loadImage(context, data.getPic(), ivImg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_news_list_normal;
    }
}
