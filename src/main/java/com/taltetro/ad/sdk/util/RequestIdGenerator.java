package com.taltetro.ad.sdk.util;

import android.content.Context;

import com.belriria.suikeweather.util.DeviceUtil;
import com.belriria.suikeweather.util.Md5Util;

/**
 * Ids that tell one ad request from another: device, code id, time and a running count, hashed.
 */
public class RequestIdGenerator {
    private static final RequestIdGenerator instance = new RequestIdGenerator();

    private int count;

    public static RequestIdGenerator getInstance() {
        return instance;
    }

    public synchronized String generate(Context context, String codeId) {
        return Md5Util.md5(DeviceUtil.getDeviceId(context) + codeId + System.currentTimeMillis() + (++count));
    }
}
