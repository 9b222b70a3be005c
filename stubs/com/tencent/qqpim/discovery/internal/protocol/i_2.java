// Stand-in for the Tencent discovery ad SDK protocol: an ad's creative (scrambled name kept); a is its source type, b its title.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class i_2 extends JceStruct {
    public int a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String g;
    public String i;
    public u_2 j;
    public w_2 k;
}
