// Stand-in for the Tencent discovery ad SDK protocol: the base of an ad: a expiry in epoch seconds, b app, c creative, e ad id, f flags.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class AdBase extends JceStruct {
    public int a;
    public j_2 b;
    public i_2 c;
    public int d;
    public long e;
    public k_2 f;
}
