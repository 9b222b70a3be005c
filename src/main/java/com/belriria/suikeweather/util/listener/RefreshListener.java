package com.belriria.suikeweather.util.listener;

/**
 * What a city's weather page asks of the home screen: refresh, load more, and the background for
 * the page's weather.
 */
public interface RefreshListener {

    void onRefresh();

    void onLoadMore();

    void onTabSelected(int backgroundResId);
}
