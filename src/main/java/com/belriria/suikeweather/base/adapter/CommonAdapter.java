package com.belriria.suikeweather.base.adapter;

import android.content.Context;

import com.belriria.suikeweather.base.adapter.multi.CommonMultiAdapter;

import java.util.List;

/**
 * The adapter with header and footer rows under the other name LoadMoreRecyclerView looks for; the
 * rows and templates are CommonMultiAdapter's.
 */
public abstract class CommonAdapter<T> extends CommonMultiAdapter<T> {

    public CommonAdapter(Context context, List<T> data) {
        super(context, data);
    }
}
