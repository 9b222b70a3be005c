// Stand-in for the Tencent discovery ad SDK protocol: an ad's action (scrambled name kept); type a 2 opens the URL b.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class a0_2 extends JceStruct {
    public int a;
    public String b;
}
