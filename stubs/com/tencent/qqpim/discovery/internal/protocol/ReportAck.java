// Stand-in for the Tencent discovery ad SDK protocol: the acknowledgement of an ad report.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class ReportAck extends JceStruct {
}
