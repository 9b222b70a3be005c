package com.belriria.suikeweather.util;

import android.content.Intent;

import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.ManagerCreator;
import com.tmsdk.module.coin.SubmitResultItem;
import com.tmsdk.module.coin.TMSDKContext;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Completes the welfare screen's coin tasks: the task goes to the coin service as a batch of one,
 * off the main thread, and on success the welfare screen is told to reload its list.
 */
public class TaskUtil {

    /** WelfareTaskActivity.ACTION_UPDATE_TASK. */
    private static final String ACTION_UPDATE_TASK = "com.belriria.action.UPDATE_TASK";
    private static final Map<String, CoinTask> TASK_MAP = new ConcurrentHashMap<>();

    /**
     * Tasks waiting for an advertised app to be installed or opened, by the ad's unique key.
     */
    public static Map<String, CoinTask> getTaskMap() {
        return TASK_MAP;
    }

    public static void completeTask(final String uuid, final CoinTask coinTask) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                CoinRequestInfo requestInfo = new CoinRequestInfo();
                requestInfo.accountId = uuid;
                requestInfo.loginKey = "123";
                ArrayList<CoinTask> tasks = new ArrayList<>();
                tasks.add(coinTask);
                int result = ManagerCreator.getManager(CoinManager.class)
                        .SubmitBatchTask(requestInfo, tasks, new Coin(), new ArrayList<SubmitResultItem>());
                if (result == 0) {
                    TMSDKContext.getApplicationContext().sendBroadcast(new Intent(ACTION_UPDATE_TASK));
                }
            }
        });
    }
}
