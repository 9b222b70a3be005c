// Stand-in for the Tencent discovery ad SDK protocol: a creative's pictures (scrambled name kept).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class u_2 extends JceStruct {
    public PictureSlot a;
    public PictureSlot b;
    public PictureSlot c;
    public PictureSlot d;
    public PictureSlot e;
    public PictureSlot f;
    public PictureSlot g;
    public PictureSlot h;
    public PictureSlot i;
    public PictureSlot j;
    public PictureSlot k;
}
