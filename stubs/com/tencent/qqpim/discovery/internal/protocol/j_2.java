// Stand-in for the Tencent discovery ad SDK protocol: the app an ad promotes (scrambled name kept).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class j_2 extends JceStruct {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public String k;
}
