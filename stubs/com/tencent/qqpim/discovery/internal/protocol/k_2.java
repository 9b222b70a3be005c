// Stand-in for the Tencent discovery ad SDK protocol: an ad's flags (scrambled name kept).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class k_2 extends JceStruct {
    public boolean a;
    public boolean b;
    public boolean c;
    public int d;
    public int e;
    public int f;
    public int g;
}
