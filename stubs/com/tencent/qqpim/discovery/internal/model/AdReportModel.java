// Stand-in for the Tencent discovery ad SDK model: a report item with its kind (0 is sent always,
// others only with track URLs), and the filling of click track URL placeholders.
package com.tencent.qqpim.discovery.internal.model;

import com.tencent.qqpim.discovery.internal.protocol.AdReportItem;

public class AdReportModel {
    public int type;
    public AdReportItem reportItem;

    /** Puts the click's points in the URL's __DOWN_X__-style placeholders; without click data the URL stays. */
    public static String fillClickUrl(String url, ClickDataModel click) {
        if (click == null) {
            return url;
        }
        return url.replace("__DOWN_X__", "" + click.downX).replace("__DOWN_Y__", "" + click.downY)
                .replace("__UP_X__", "" + click.upX).replace("__UP_Y__", "" + click.upY);
    }
}
