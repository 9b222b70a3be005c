// Stand-in for the Tencent discovery ad SDK model: where a click went down and up on the ad.
package com.tencent.qqpim.discovery.internal.model;

public class ClickDataModel {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
}
