// Stand-in for SmartRefreshLayout 1.x: where a pull to refresh stands.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
