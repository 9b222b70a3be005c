/*
 * Forwards feature reports, through a lazily created singleton, to the IReportService registered
 * in ServiceCenter. reportFeature first checks that a service is registered. If none is, it logs a
 * warning and drops the report. Otherwise it passes featureId, expId and subId on to reportString.
 */
package quaveFen;

import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.IReportService;

/**
 * <p>
 *      上报接口代理，将上报转发给 {@link IReportService}。
 * 设计模式:代理
 *      接口 {@link IReportService}
 * <p>
 */
public class FeatureReportProxy {
    private static FeatureReportProxy instance;

    private final String tag = "FeatureReportProxy";

    private FeatureReportProxy() {
    }

    private boolean isServiceAvailable() {
        if (ServiceCenter.get(IReportService.class) == null) {
            DiscoveryLog.warn(tag, "please implement IFeatureReport interface,then set into DiscoverySdk");
            return false;
        }
        return true;
    }

    public static FeatureReportProxy getInstance() {
        if (instance == null) {
            synchronized (FeatureReportProxy.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new FeatureReportProxy();
                }
            }
        }
        return instance;
    }

    public void reportFeature(int featureId, String expId, int subId) {

        if (!isServiceAvailable()) {
            return;
        }

        ServiceCenter.get(IReportService.class).reportString(featureId, expId, subId);

    }
}
