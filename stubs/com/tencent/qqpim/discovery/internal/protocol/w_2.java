// Stand-in for the Tencent discovery ad SDK protocol: a creative's video (scrambled name kept): URL and length.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class w_2 extends JceStruct {
    public String a;
    public int b;
}
