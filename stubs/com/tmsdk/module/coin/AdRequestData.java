// Stand-in for the Tencent TMSDK coin SDK: the ad position a coin task's video is loaded from.
package com.tmsdk.module.coin;

public class AdRequestData {
    public int positionId;
}
