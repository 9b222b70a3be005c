// Stand-in for the reader engine's cloud-shelf page: only the controller its arrange tasks report
// their state to (0 started, 1 cancelled, 2 done).
package com.zhangyue.iReader.cloud3.ui;

public class CloudFragment {
    public interface ArrangeController {
        void onStateChanged(int state);
    }
}
