// Stand-in for the Tencent discovery ad SDK protocol: one report of an ad at a phase (4 click, 5 download start, 6 download finish, 7 install).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class AdReportItem extends JceStruct {
    public int positionId;
    public int phase;
    public byte[] context;
    public long timestamp;
    public AdReportExtra extra;
}
