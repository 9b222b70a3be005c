/*
 * Stand-in for the Tencent TMSDK coin SDK's task service, a server that can't be had: in-process,
 * it gives each account the tasks of coin-tasks.txt, assigned when the account first asks, and
 * keeps their statuses and the account's coins. A submit pays a task to do (status 1) once: it
 * becomes done (2) with its submit time, and its coins go to the account; an expired (4) or
 * unknown task is refused. 0 is success; -1 a request without an account. Each submitted task
 * goes to the log.
 */
package com.tmsdk.module.coin;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinManager {
    private final Map<String, List<CoinTask>> tasksByAccount = new HashMap<>();
    private final Map<String, Integer> coinsByAccount = new HashMap<>();

    public synchronized int GetTasks(CoinRequestInfo info, ArrayList<Integer> types, ArrayList<CoinTaskType> result) {
        if (TextUtils.isEmpty(info.accountId)) {
            return -1;
        }
        for (int type : types) {
            CoinTaskType taskType = new CoinTaskType();
            taskType.task_type = type;
            for (CoinTask task : tasksOf(info.accountId)) {
                if (task.task_type == type) {
                    taskType.coinTasks.add(task.copy());
                }
            }
            if (!taskType.coinTasks.isEmpty()) {
                result.add(taskType);
            }
        }
        return 0;
    }

    public synchronized int SubmitBatchTask(CoinRequestInfo info, ArrayList<CoinTask> tasks, Coin coin,
                                            ArrayList<SubmitResultItem> results) {
        if (TextUtils.isEmpty(info.accountId)) {
            return -1;
        }
        int coins = coinsByAccount.containsKey(info.accountId) ? coinsByAccount.get(info.accountId) : 0;
        for (CoinTask asked : tasks) {
            CoinTask task = asked == null ? null : find(tasksOf(info.accountId), asked.task_id);
            SubmitResultItem item = new SubmitResultItem();
            item.taskId = asked == null ? 0 : asked.task_id;
            Log.i("CoinManager", info.accountId + " submits task " + item.taskId);
            if (task == null || task.task_status == 4) {
                item.result = -1;
            } else if (task.task_status == 1) {
                task.task_status = 2;
                task.order_submit_timestamp = System.currentTimeMillis() / 1000;
                coins += task.coin_num;
            }
            item.taskStatus = task == null ? 0 : task.task_status;
            results.add(item);
        }
        coinsByAccount.put(info.accountId, coins);
        coin.coinNum = coins;
        return 0;
    }

    private static CoinTask find(List<CoinTask> tasks, int taskId) {
        for (CoinTask task : tasks) {
            if (task.task_id == taskId) {
                return task;
            }
        }
        return null;
    }

    private List<CoinTask> tasksOf(String accountId) {
        List<CoinTask> tasks = tasksByAccount.get(accountId);
        if (tasks == null) {
            tasks = readTasks(System.currentTimeMillis() / 1000);
            tasksByAccount.put(accountId, tasks);
        }
        return tasks;
    }

    private static List<CoinTask> readTasks(long assignedAt) {
        List<CoinTask> tasks = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                CoinManager.class.getResourceAsStream("coin-tasks.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\\|");
                CoinTask task = new CoinTask();
                task.task_id = Integer.parseInt(fields[0]);
                task.task_type = Integer.parseInt(fields[1]);
                task.coin_num = Integer.parseInt(fields[2]);
                task.task_status = Integer.parseInt(fields[3]);
                task.text_1 = fields[4];
                task.text_2 = fields[5];
                task.order_assign_timestamp = assignedAt;
                tasks.add(task);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return tasks;
    }
}
