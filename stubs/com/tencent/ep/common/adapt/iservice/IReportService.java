// Stand-in for the Tencent EP common adapter: the feature statistics service.
package com.tencent.ep.common.adapt.iservice;

public interface IReportService {
    void reportString(int featureId, String value, int subId);
}
