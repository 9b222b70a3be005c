/*
 * Defines one row layout and how an item of type T is bound into it, looked up by view type.
 */
package com.belriria.suikeweather.base.adapter.multi;

import com.belriria.suikeweather.base.adapter.ViewHolder;

public abstract class BaseItemTemplate<T> {

    public abstract int getLayoutId();
    /**
     * 绑定数据
     */
    public abstract void bindView(ViewHolder holder, int position, T item);
}
