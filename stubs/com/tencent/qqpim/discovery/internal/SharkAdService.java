// Stand-in for the Shark ad service behind the Tencent discovery ad SDK, answering in process from
// the request: an ad request (cmd 4004) gets advNum plain ads for each asked position, an ad report
// (4003) and a GDT SDK report (4005) get their ack. A command it does not know, or a request of
// another type, gets a transport error; a request without items gets a service error.
package com.tencent.qqpim.discovery.internal;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.ep.common.adapt.iservice.net.ISharkCallBack;
import com.tencent.ep.common.adapt.iservice.net.ISharkService;
import com.tencent.qqpim.discovery.internal.protocol.AdBase;
import com.tencent.qqpim.discovery.internal.protocol.AdReportItem;
import com.tencent.qqpim.discovery.internal.protocol.AdReportRequest;
import com.tencent.qqpim.discovery.internal.protocol.AdRequest;
import com.tencent.qqpim.discovery.internal.protocol.AdRequestItem;
import com.tencent.qqpim.discovery.internal.protocol.AdResponse;
import com.tencent.qqpim.discovery.internal.protocol.GdtReportRequest;
import com.tencent.qqpim.discovery.internal.protocol.GdtReportResponse;
import com.tencent.qqpim.discovery.internal.protocol.i0_2;
import com.tencent.qqpim.discovery.internal.protocol.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SharkAdService implements ISharkService {
    private static final int AD_LIFETIME_SECONDS = 3600;

    private final AtomicInteger seqNo = new AtomicInteger();

    @Override
    public void sendShark(int cmdId, JceStruct req, JceStruct rsp, int reserve, ISharkCallBack callBack, long configSeq) {
        int sharkRet = 0;
        List<?> items = null;
        if (cmdId == 4004 && req instanceof AdRequest && rsp instanceof AdResponse) {
            items = ((AdRequest) req).items;
            for (AdRequestItem item : ((AdRequest) req).items) {
                ((AdResponse) rsp).ads.put(item.positionId, serve(item));
            }
        } else if (cmdId == 4003 && req instanceof AdReportRequest) {
            items = ((AdReportRequest) req).items;
            for (AdReportItem item : ((AdReportRequest) req).items) {
                Log.i("SharkAdService", "report " + item.positionId + " phase " + item.phase);
            }
        } else if (cmdId == 4005 && req instanceof GdtReportRequest && rsp instanceof GdtReportResponse) {
            items = ((GdtReportRequest) req).items;
            ((GdtReportResponse) rsp).result = items.size();
        } else {
            sharkRet = -1;
        }
        int buzRet = sharkRet == 0 && items.isEmpty() ? -1 : 0;
        callBack.onFinish(seqNo.incrementAndGet(), cmdId, sharkRet, buzRet, rsp);
    }

    /** Plain ads that say they are ads, valid for an hour, ids numbered within the position. */
    private static ArrayList<i0_2> serve(AdRequestItem item) {
        ArrayList<i0_2> ads = new ArrayList<>();
        int now = (int) (System.currentTimeMillis() / 1000);
        for (int n = 1; n <= item.advNum; n++) {
            i0_2 ad = new i0_2();
            ad.a = new AdBase();
            ad.a.a = now + AD_LIFETIME_SECONDS;
            ad.a.e = item.positionId * 1000L + n;
            ad.a.c = new i_2();
            ad.a.c.a = item.positionFormatTypes == null || item.positionFormatTypes.isEmpty()
                    ? 0 : item.positionFormatTypes.get(0);
            ad.a.c.b = "广告 " + ad.a.e;
            ad.c = String.valueOf(ad.a.e).getBytes();
            ads.add(ad);
        }
        return ads;
    }
}
