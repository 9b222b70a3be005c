/*
 * Multi-type news adapter that passes the context and item list straight to the base adapter and
 * declares row type constants 1 for normal news and 2 for ads.
 */
package com.belriria.suikeweather.ui.adapter;

import android.content.Context;

import com.belriria.suikeweather.base.adapter.multi.CommonMultiAdapter;
import com.belriria.suikeweather.model.bean.news.NewsItem;

import java.util.List;

public class NewsListNormalAdapter extends CommonMultiAdapter<NewsItem> {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_AD = 2;

    public NewsListNormalAdapter(Context context, List<NewsItem> list) {
        super(context, list);
    }

}
