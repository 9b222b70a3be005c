/*
 * Wraps event reporting to the AgrantAnalytics SDK, and in logEvent to Umeng's MobclickAgent as
 * well. The map form goes through sendEvent, while the list forms go through sendEventSync with a
 * null map and positional arguments.
 */
package com.belriria.suikeweather.util;

import android.content.Context;

import com.quaroria.sdk.AgrantAnalytics;
import com.quaroria.sdk.utils.SdkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

public class AnalyticsUtils {
    private static final String CHANNEL_KEY = "ANG_CHANNEL";

    /**
     * 发送事件方法
     * @param eventId int 事件ID
     * @param arg   Map<String, Object> 自定义的事件参数，都是键值对的方式
     */

    public static void trackEvent(int eventId, Map<String,Object> arg){
        AgrantAnalytics.getInstance().sendEvent(eventId,arg);
    }


    /**
     * 发送事件方法
     * @param eventId int 事件ID
     * @param params 事件参数列表
     */


    public static void trackEventWithList(int eventId, ArrayList<String> params){
        AgrantAnalytics.getInstance().sendEventSync( eventId,null ,params );
    }

    /**
     * 上传用户事件，并同时记录友盟统计事件
     * @param context
     * @param eventId
     */
    public static void logEvent(Context context, int eventId) {

        LogUtils.debug("TAG","----eventId:"+eventId);
        // A null context stops before either tracker is called, since the argument lookups and
        // MobclickAgent both need it; the debug log above still runs.
        if(context == null){
            return ;
        }

        //存放事件参数
        ArrayList<String> eventArgs = new ArrayList<String>();

        // The order is positional: device id first, then the ANG_CHANNEL meta-data value.
        eventArgs.add(DeviceUtil.getDeviceId(context));//设备号
        eventArgs.add(SdkUtils.getMetaData(context, CHANNEL_KEY));//渠道标签

        AgrantAnalytics.getInstance().sendEventSync( eventId,null ,eventArgs );
        //友盟统计事件
        MobclickAgent.onEvent(context, String.valueOf(eventId));
    }
}
