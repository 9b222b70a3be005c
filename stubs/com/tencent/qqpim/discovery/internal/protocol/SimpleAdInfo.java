// Stand-in for the Tencent discovery ad SDK protocol: the text of a simple ad; f is its expiry in epoch seconds.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class SimpleAdInfo extends JceStruct {
    public String b;
    public String c;
    public String d;
    public String e;
    public long f;
    public String g;
}
