// Stand-in for the Tencent discovery ad SDK protocol: a GDT SDK report, cmd 4005.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GdtReportRequest extends JceStruct {
    public ArrayList<GDTSDKReportItem> items;
}
