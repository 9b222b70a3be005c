// Stand-in for the Tencent discovery ad SDK protocol: an ad report, cmd 4003.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class AdReportRequest extends JceStruct {
    public ArrayList<AdReportItem> items;
}
