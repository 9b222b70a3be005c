// Stand-in for the Tencent ShanHu ad SDK: which ad position to load, and its size.
package com.tencent.ep.shanhuad.adpublic.models;

public class AdID {
    public final int positionId;
    public final String tag;
    public final int width;
    public final int height;

    public AdID(int positionId, String tag, int width, int height) {
        this.positionId = positionId;
        this.tag = tag;
        this.width = width;
        this.height = height;
    }
}
