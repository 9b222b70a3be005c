// Stand-in for the Tencent discovery ad SDK protocol: an ad request, cmd 4004.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class AdRequest extends JceStruct {
    public ArrayList<AdRequestItem> items;
    public boolean requestFlag;
    public boolean extraRequestFlag;
}
