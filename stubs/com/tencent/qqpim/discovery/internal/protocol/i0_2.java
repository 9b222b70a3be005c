// Stand-in for the Tencent discovery ad SDK protocol: an ad (scrambled name kept): its base, actions, and the context its reports carry back.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class i0_2 extends JceStruct {
    public AdBase a;
    public ArrayList<a0_2> b;
    public byte[] c;
    public int d;
    public int e;
    public String f;
}
