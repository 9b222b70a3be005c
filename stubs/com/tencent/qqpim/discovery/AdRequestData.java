// Stand-in for the Tencent discovery ad SDK: what the host asks for one ad position.
package com.tencent.qqpim.discovery;

import java.util.ArrayList;

public class AdRequestData {
    public int positionId;
    public int advNum;
    public ArrayList<Integer> positionFormatTypes;
    public int pos_width;
    public int pos_height;
    public String ua;
}
