package com.belriria.suikeweather.model.bean.base;

/**
 * A list item that names its own view type, so a multi-type adapter picks the template for it.
 */
public interface MultiTypeBaseBean {

    int getItemViewType();
}
