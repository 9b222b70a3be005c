// Stand-in for the Tencent discovery ad SDK protocol: one picture of a creative; a is its URL.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class PictureSlot extends JceStruct {
    public String a;
}
