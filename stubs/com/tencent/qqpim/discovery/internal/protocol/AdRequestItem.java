// Stand-in for the Tencent discovery ad SDK protocol: the ads asked for one position.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

public class AdRequestItem extends JceStruct {
    public int positionId;
    public int advNum;
    public ArrayList<Integer> positionFormatTypes;
    public Map<Integer, String> extraParams;
}
