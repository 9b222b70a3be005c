// Stand-in for the Tencent discovery ad SDK protocol: the ads served, by position id.
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdResponse extends JceStruct {
    public Map<Integer, ArrayList<i0_2>> ads = new HashMap<>();
}
