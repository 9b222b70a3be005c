/*
 * Tracks the app launch and usage sessions from activity lifecycle calls forwarded by
 * SessionFragment. On activity creation it reports the app launch once, unless SDKPreferences
 * already marks it sent. It reports at once if SdkUtils.isLaunchReady agrees, otherwise through
 * delayed checks posted on the UI thread. On resume it compares the stored last-pause time with
 * AgrantAnalytics' timeout: a long enough pause closes the previous session and opens a new one,
 * both reported with formatted start and end times. Session start and pause times persist in
 * SDKPreferences, and a timed-out session is closed only when an activity later resumes.
 */
package com.quaroria.sdk;

import android.app.Activity;
import android.content.Context;

import com.quaroria.sdk.utils.SdkUtils;
import com.quaroria.sdk.utils.UIThread;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管理应用启动和session的开启关闭.
 * 先通过{@link #onActivityCreated}来判断是否启动了应用.
 */
class Session {
    /**
     * Created minus destroyed activities, changed only by onActivityCreated and
     * onActivityDestroyed.
     */
    private AtomicInteger activityCount = new AtomicInteger(0);

    /**
     * Static flag set on the first launch check, so later activity creations in the same process
     * neither report again nor start a second retry chain.
     */
    private static boolean checkStarted;
    /**
     * Shared by the whole retry chain; each delayed check that reschedules increments it, and it
     * reaches at most 3.
     */
    private static int retryCount = 1;
    /**
     * Delay before each delayed check, so a launch that never becomes ready is reported about 30
     * seconds after the first schedule.
     */
    private static final long retryDelayMs = 1000 * 10;

    /**
     * The holder class is initialized on the first call, giving one lazily created instance
     * guarded by JVM class initialization.
     */
    static Session getInstance() {
        return InstanceHolder.instance;
    }

    private Session() {
    }

    /**
     * 判断超时: 取最后一次onPause的时间
     */
    private long getLastPauseTime(Activity activity) {
        return SDKPreferences.getInstance(activity.getApplicationContext()).getLastOnpauseTime();
    }

    /**
     * 记录最后一次onPause的时间
     */
    void saveLastPauseTime(Activity activity){
        if(activity==null){
            return;
        }
        try {
            SDKPreferences.getInstance(activity).setLastOnpauseTime(SdkUtils.getCurrentTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 处理冷启动
     */
    private static void checkSessionState(Context context) {
        // launch event is sent

        if (SDKPreferences.getInstance(context).isFirstLaunchSent()) {
            return;
        }

        // already scheduled
        if (checkStarted) {
            return;
        }
        // Set before reporting or scheduling, so a second activity created during the retry delay
        // returns above.
        checkStarted = true;

        // A launch that is not ready yet is checked again later instead of being dropped.
        if (SdkUtils.isLaunchReady(context)) {
            reportAppLaunch(context);

        } else {
            scheduleSessionCheck(context);
        }
    }

    /**
     * 恢复,热启
     */
    void onResumed(Activity activity){
        if(activity==null){
            return;
        }

        try {
            long lastPause=getLastPauseTime(activity);

            // A stored session start of 0 or less means no session is open, so one starts now and
            // is reported with equal start and end times.
            if(SDKPreferences.getInstance(activity).getPreLaunchTime()<=0){
                SDKPreferences.getInstance(activity).setPreLaunchTime( SdkUtils.getCurrentTime());
                reportOpenedSession(
                        SdkUtils.getCurrentTime(),
                        SdkUtils.getCurrentTime()
                );
            }

            // A pause ends the session only if it lasted at least the timeout. With timeout 30000,
            // lastPause 100000 and now 140000, 110000 >= 100000 starts a new session; at now
            // 120000, 90000 < 100000 and the current session goes on. A lastPause of 0 means none
            // is stored and skips this.
            if (lastPause > 0 && (SdkUtils.getCurrentTime() - AgrantAnalytics.getInstance().getTimeout()) >= lastPause) {
                // close previous session
                reportClosedSession(SDKPreferences.getInstance(activity).getPreLaunchTime(), lastPause);

                // open next session
                long onResumeTime = SdkUtils.getCurrentTime();

                // The new session runs from the last pause to this resume. The stored start is
                // replaced only after reportClosedSession, which still needs the old start.
                reportOpenedSession(
                        lastPause,
                        onResumeTime
                );

                // start next session cycle
                SDKPreferences.getInstance(activity).setPreLaunchTime(onResumeTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在Activity创建时调用
     */
    void onActivityCreated(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activityCount.addAndGet(1);
            checkSessionState(activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在onDestroy时调用
     */
    void onActivityDestroyed(Activity activity) {
        try {
            // Unlike the other callbacks this one has no null check, so the count drops on every
            // call.
            activityCount.addAndGet(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writing 0 makes the lastPause > 0 test in onResumed fail, so the next resume cannot close
     * the session by timeout.
     */
    private void clearLastPauseTime() {
        SDKPreferences.getInstance(AgrantAnalytics.getInstance().getContext()).setLastOnpauseTime(0);
    }

    private static void scheduleSessionCheck(final Context context) {
        UIThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Trace while never ready: the first run moves retryCount from 1 to 2 and
                // reschedules, the second from 2 to 3 and reschedules, and the third sees 3 and
                // reports anyway.
                if (SdkUtils.isLaunchReady(context)) {
                    reportAppLaunch(context);
                } else {
                    // retry until the third attempt, then report app launch anyway
                    if (retryCount > 3) {
                        return;
                    } else if (retryCount == 3) {
                        reportAppLaunch(context);
                    } else {
                        retryCount++;
                        scheduleSessionCheck(context);
                    }
                }
            }
        }, retryDelayMs);
    }

    /**
     * 上报上一个session的起止时间
     */
    private static void reportClosedSession(long sessionStart, long sessionEnd) {
        // Extras hold the start and then the end, both formatted by SdkUtils.formatTime; no params
        // map is sent.
        ArrayList<String> list = new ArrayList<>();
        list.add(SdkUtils.formatTime(sessionStart));
        list.add(SdkUtils.formatTime(sessionEnd));
        AgrantAnalytics.getInstance().sendEventSync(EventIds.EVENT_SESSION_CLOSED, null, list);
    }

    /**
     * 上报session,同时上报tscu,applist
     */
    private static void reportOpenedSession(long eventStart, long eventEnd) {
        ArrayList<String> list = new ArrayList<>();
        list.add(SdkUtils.formatTime(eventStart));
        list.add(SdkUtils.formatTime(eventEnd));
        AgrantAnalytics.getInstance().sendEventSync(EventIds.EVENT_SESSION_OPENED, null, list);

        // Every session open also triggers the tscu and app list reports, right after the session
        // event.
        AgrantAnalytics.getInstance().reportTscu();
        AgrantAnalytics.getInstance().reportAppList();
    }

    /**
     * 上报冷启动
     */
    private static void reportAppLaunch(Context context) {
        // update first launch status
        SDKPreferences.getInstance(context).markFirstLaunchSent();
        // The sent flag is stored first, so a later checkSessionState returns early instead of
        // reporting again.
        AgrantAnalytics.getInstance().sendEvent(EventIds.EVENT_APP_LAUNCH);
    }

    private static class InstanceHolder {
        private static Session instance = new Session();
    }
}
