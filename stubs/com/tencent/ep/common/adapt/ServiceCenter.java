// Stand-in for the Tencent EP common adapter's service registry. The ad SDK's init would register
// its services here; this stand-in holds the plain local ones from the start: the Shark ad service
// and a feature report service that writes each report to the log.
package com.tencent.ep.common.adapt;

import android.util.Log;

import com.tencent.ep.common.adapt.iservice.IReportService;
import com.tencent.ep.common.adapt.iservice.net.ISharkService;
import com.tencent.qqpim.discovery.internal.SharkAdService;

import java.util.HashMap;
import java.util.Map;

public class ServiceCenter {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(ISharkService.class, new SharkAdService());
        SERVICES.put(IReportService.class, (IReportService) (featureId, value, subId) ->
                Log.i("FeatureReport", featureId + " , " + value + " , " + subId));
    }

    public static <T> T get(Class<T> clazz) {
        return clazz.cast(SERVICES.get(clazz));
    }
}
