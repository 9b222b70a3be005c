// Stand-in for the Tencent discovery ad SDK protocol: one report of the GDT SDK's state.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class GDTSDKReportItem extends JceStruct {
    public int sdkType;
    public int reportState;
}
