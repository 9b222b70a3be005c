// Stand-in for the Tencent discovery ad SDK protocol: the answer to a GDT SDK report: the number of items taken.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class GdtReportResponse extends JceStruct {
    public int result;
}
