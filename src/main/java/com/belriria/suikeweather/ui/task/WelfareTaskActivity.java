/*
 * Shows the coin task list and runs the task the user picks. initData schedules the welfare guide
 * overlay, sets up the toolbar and RecyclerView, registers UpdateTaskReceiver and calls loadTask.
 * loadTask asks the presenter for coin tasks when a UUID exists, or for the task list otherwise,
 * and setCoinTask from the contract view filters the returned types into the adapter. Tapping a
 * task runs it on a worker thread: some types complete at once through TaskUtil, others play a
 * reward video and claim the reward when it completes. An ACTION_UPDATE_TASK broadcast, reload,
 * and onResume with pendingReload set each call loadTask again.
 */
package com.belriria.suikeweather.ui.task;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.activity.RootActivity;
import com.belriria.suikeweather.contract.task.WelfareTaskContract;
import com.belriria.suikeweather.presenter.task.WelfareTaskPresenter;
import com.belriria.suikeweather.ui.task.adapter.WelfareTaskAdapter;
import com.belriria.suikeweather.util.AnalyticsUtils;
import com.belriria.suikeweather.util.DateUtil;
import com.belriria.suikeweather.util.DialogUtils;
import com.belriria.suikeweather.util.LocationUtils;
import com.belriria.suikeweather.util.LogUtils;
import com.belriria.suikeweather.util.StatusBarUtil;
import com.belriria.suikeweather.util.TaskUtil;
import com.belriria.suikeweather.util.ThreadUtil;
import com.quaroria.sdk.utils.UIThread;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tmsdk.module.coin.AdConfig;
import com.tmsdk.module.coin.AdConfigManager;
import com.tmsdk.module.coin.AdRequestData;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class WelfareTaskActivity extends RootActivity<WelfareTaskPresenter>
        implements WelfareTaskContract.View, WelfareTaskAdapter.ItemOnClickListener,
        PermissionUtils.SimpleCallback {

    /**
     * Broadcasts with this action make the open screen reload its tasks; the receiver is
     * registered in initData and removed in onDestroy.
     */
    public static final String ACTION_UPDATE_TASK = "com.belriria.action.UPDATE_TASK";
    private UpdateTaskReceiver updateReceiver;

    /**
     * Static, so one flag is shared by all instances; onResume clears it and reloads once when it
     * is set.
     */
    private static boolean pendingReload;

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    /**
     * Passed to PermissionUtils.isGranted in onDenied.
     */
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };


    @BindView(R.id.welfare_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.welfare_hint_relative)
    RelativeLayout welfareRelative;

    /**
     * Created in setupRecyclerView with the UUID the presenter has at that moment.
     */
    private WelfareTaskAdapter adapter;


    @OnClick(R.id.close_welfare_btn)
    public void onClickClose() {
        hideWelfareGuide();
    }

    /**
     * Besides hiding the overlay, this records through the presenter that the guide was seen, so
     * the delayed check in initData does not show it again. Once the view is unbound it does
     * nothing.
     */
    private void hideWelfareGuide() {
        if (welfareRelative != null) {
            welfareRelative.setVisibility(View.GONE);
            presenter.setShowWelfareGuide(true);
        }
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            mToolbar.setNavigationOnClickListener(view -> finish());
        }
    }

    private void registerUpdateReceiver() {
        updateReceiver = new UpdateTaskReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_TASK);
        registerReceiver(updateReceiver, filter);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WelfareTaskActivity.class);
        context.startActivity(intent);
    }

    /**
     * A new dialog is inflated on each call. Cancel only dismisses it; open dismisses it and sends
     * the user to this app's settings screen.
     */
    private void showPermissionDialog() {

        View view = getLayoutInflater().inflate(R.layout.open_permission_layout, null);
        AlertDialog alertDialog = DialogUtils.createCenterDialogOptions(this, view, false, false);
        TextView cancelTextView = view.findViewById(R.id.cancel_text);
        TextView openTextView = view.findViewById(R.id.open_text);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        openTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != alertDialog) {
                    alertDialog.dismiss();
                }
                LocationUtils.openAppSettings(WelfareTaskActivity.this);
            }
        });

    }

    @Override
    protected void initData() {
        StatusBarUtil.initStatusBar(this);
        // Shows the guide 2000 ms after setup; the isFinishing check keeps it from touching a
        // closing screen. The touch listener returns true, so touches are swallowed and the list
        // underneath cannot be tapped while the guide is up.
        UIThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (!presenter.isShowWelfareGuide()) {
                    welfareRelative.setVisibility(View.VISIBLE);
                    welfareRelative.setOnTouchListener((view, motionEvent) -> true);
                }
            }
        }, 2000L);
        initToolbar();
        setupRecyclerView(this);
        // Loading stays on until setCoinTask shows either the normal view or the error view.
        showLoading();
        registerUpdateReceiver();
        loadTask();
    }

    /**
     * Without a UUID the list loads directly; with one, loadCoinTasks is called instead. A null
     * presenter makes this a no-op.
     */
    public void loadTask() {
        if (presenter == null) return;
        if (presenter.getUUID() == null) {
            presenter.loadTaskList(this);
        } else {
            presenter.loadCoinTasks(presenter.getUUID(), "123");
        }
    }

    @OnClick(R.id.exchange_linear)
    public void onClickExchange() {
        PointsWelfareActivity.startActivity(this);
        AnalyticsUtils.logEvent(context, 700);
    }

    /**
     * Both guide views hide the overlay before opening the exchange screen, so the guide does not
     * return.
     */
    @OnClick({R.id.welfare_guide_image, R.id.welfare_hint_linear})
    public void onClickToExchange() {
        hideWelfareGuide();
        PointsWelfareActivity.startActivity(this);
        AnalyticsUtils.logEvent(context, 700);
    }


    @Override
    public void onDenied() {
        // If PermissionUtils.isGranted(permissions) is true the list still loads; otherwise the settings
        // dialog is shown.
        if (PermissionUtils.isGranted(permissions)) {
            presenter.loadTaskList(this);
        } else {
            showPermissionDialog();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because unregisterReceiver throws IllegalArgumentException for a receiver that
        // was never registered.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void onGranted() {
        presenter.loadTaskList(this);
    }

    @Override
    public void onItemClickCallBack(CoinTask coinTask) {
        if (coinTask == null) return;
        // Without a UUID a tap only shows the permission dialog. With one, the task runs off the
        // UI thread through ThreadUtil.execute, and task types outside both lists do nothing after
        // the toast.
        if (presenter.getUUID() == null) {
            showPermissionDialog();
        } else {
            int taskType = coinTask.task_type;
            LogUtils.debug("TAG", "---->" + taskType);
            ToastUtils.showShort("任务拉取中");
            ThreadUtil.execute(() -> {
                if (taskType == 103 || taskType == 134) { // 直接完成的任务
                    doTask(taskType, coinTask);
                } else if (taskType == 104
                        || taskType == 132
                        || taskType == 131) {  // 需要观看激励视频的任务
                    showRewardVideo(taskType, coinTask);

                }
            });


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("task");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("task");
        // Reloads only when pendingReload was set; a plain return to the screen keeps the current
        // list.
        if (!pendingReload) {
            return;
        }
        pendingReload = false;
        loadTask();
    }


    @Override
    public void reload() {
        showLoading();
        loadTask();
    }


    @Override
    public void setCoinTask(ArrayList<CoinTaskType> types) {
        // An empty list shows the error view and leaves the adapter unchanged.
        if (types.size() == 0) {
            showError();
            return;
        }
        showNormal();
        ArrayList<CoinTask> tasks = filterTasks(types);
        // The view cache is sized to the whole list, so rows scrolled off screen stay cached
        // instead of being rebound.
        mRecyclerView.setItemViewCacheSize(tasks.size());
        adapter.setTasks(tasks);
    }

    private void setupRecyclerView(Context context) {
        adapter = new WelfareTaskAdapter(context, presenter.getUUID());
        adapter.setClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Item 0 of the result is always an empty CoinTask placed ahead of the real tasks. Unsubmitted
     * tasks (order_submit_timestamp 0) are always kept, and submitted ones are kept only when
     * order_assign_timestamp, read as seconds, falls on today. For example, an unsubmitted task,
     * one submitted yesterday and one submitted today give three items: the empty task, the
     * unsubmitted one and today's.
     */
    private ArrayList<CoinTask> filterTasks(ArrayList<CoinTaskType> types) {
        ArrayList<CoinTask> tasks = new ArrayList<>();
        tasks.add(new CoinTask());
        for (CoinTaskType coinTaskType : types) {
            for (CoinTask task : coinTaskType.coinTasks) {
                if (task.order_submit_timestamp == 0) {
                    tasks.add(task);
                } else { // 已提交的任务只显示当天分配的
                    if (DateUtil.isTodaySeconds(task.order_assign_timestamp)) {
                        tasks.add(task);
                    }
                }
            }
        }
        return tasks;
    }

    /**
     * Runs on the ThreadUtil worker thread. The task is stored in TaskUtil's map under its task_id
     * before loading; loaded() shows the video, and onVideoComplete claims the reward with the
     * current UUID.
     */
    private void showRewardVideo(int taskType, CoinTask task) {
        Bundle bundle = new Bundle();
        AdRequestData adRequestData = AdConfigManager.getSimplePositionAdConfig(AdConfigManager.checkParam(new AdConfig(taskType, bundle), 5000L));
        RewardVideo rewardVideo = new RewardVideo();
        // The video's app ad carries the task's id, so installing that app also completes it.
        String adKey = String.valueOf(task.task_id);
        TaskUtil.getTaskMap().put(adKey, task);
        rewardVideo.load(new RewardVideo.RVListener() {

            @Override
            public void loaded() {

                rewardVideo.showAD(WelfareTaskActivity.this);

            }

            @Override
            public void onAdError(ADError adError) {
                // A load error only logs the code and message and shows a toast; the list is not
                // reloaded.
                LogUtils.debug("TAG", "---->" + adError.code + "   " + adError.msg);
                ToastUtils.showShort("任务拉取失败，请稍后再试");
            }

            @Override
            public void onClick() {
                LogUtils.debug("TAG", "-------->onClick");

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onVideoComplete() {
                // The reward is claimed only here, not on a click or when the ad is closed.
                presenter.receiveReward(presenter.getUUID(), task);
            }

            @Override
            public void onVideoPlay() {

            }
        }, this.context, new AdID(adRequestData.positionId, adKey, 968, 300));

    }

    @Override
    protected WelfareTaskPresenter createPresenter() {
        return new WelfareTaskPresenter();
    }

    /**
     * Completes the task at once through TaskUtil.completeTask with the current UUID.
     */
    private void doTask(int taskType, CoinTask task) {
        TaskUtil.completeTask(presenter.getUUID(), task);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_task_layout;
    }


    /**
     * Inner class, so onReceive can call this activity's loadTask. A receiver registered without a
     * Handler runs on the main thread.
     */
    class UpdateTaskReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(WelfareTaskActivity.ACTION_UPDATE_TASK)) {
                LogUtils.debug("TAG", "-----onReceive---->");
                loadTask();

            }
        }
    }
}
