// Stand-in for the Tencent discovery ad SDK protocol: a simple ad (scrambled name kept): its layout id and text.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class h0_2 extends JceStruct {
    public int c;
    public SimpleAdInfo e;
}
