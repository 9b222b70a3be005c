// Stand-in for the Tencent discovery ad SDK's reporter: only the track data a host hands back.
package com.tencent.qqpim.discovery;

import java.util.ArrayList;

public class ADReporter {
    public static class OuterReportMetaData {
        public int positionId;
        public byte[] context;
        public ArrayList<String> clicktrackurls;
        public ArrayList<String> startDownLoadtrackurls;
        public ArrayList<String> finishDownLoadtrackurls;
        public ArrayList<String> installtrackurls;
    }
}
