// Stand-in for the Tencent TMSDK coin SDK: how a submit went for one task (0 done, -1 refused).
package com.tmsdk.module.coin;

public class SubmitResultItem {
    public int taskId;
    public int result;
    public int taskStatus;
}
