// Stand-in for the Tencent TMSDK coin SDK: one coin task of an account.
package com.tmsdk.module.coin;

public class CoinTask {
    public int task_id;
    public int task_type;
    /** 1 to do, 2 done and paid, 4 expired. */
    public int task_status;
    public int coin_num;
    public String text_1;
    public String text_2;
    /** Seconds; 0 until the task is submitted. */
    public long order_submit_timestamp;
    public long order_assign_timestamp;

    CoinTask copy() {
        CoinTask copy = new CoinTask();
        copy.task_id = task_id;
        copy.task_type = task_type;
        copy.task_status = task_status;
        copy.coin_num = coin_num;
        copy.text_1 = text_1;
        copy.text_2 = text_2;
        copy.order_submit_timestamp = order_submit_timestamp;
        copy.order_assign_timestamp = order_assign_timestamp;
        return copy;
    }
}
