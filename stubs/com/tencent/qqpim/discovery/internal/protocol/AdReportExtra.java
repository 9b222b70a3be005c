// Stand-in for the Tencent discovery ad SDK protocol: the track URLs that go with a report.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class AdReportExtra extends JceStruct {
    public ArrayList<String> trackUrls;
}
