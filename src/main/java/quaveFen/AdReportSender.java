/*
 * Builds ad request and report structures and sends them through the ISharkService obtained from
 * ServiceCenter, each under its own command ID. Every public entry point assembles a JCE request
 * and a response object, then hands both to sendSharkRequest. sendSharkRequest wraps the caller's
 * IProRequestCallback so that it receives a 0, 1 or 2 error type plus the response. reportAdItems
 * and reportTrackUrls go through reportAdData and then pass their URLs on to ExtraReporter, while
 * requestAd and reportGdtItem send directly. The class keeps no state of its own, so calls need no
 * particular order.
 */
package quaveFen;

import com.qq.taf.jce.JceStruct;
import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.net.ISharkCallBack;
import com.tencent.ep.common.adapt.iservice.net.ISharkService;
import com.tencent.qqpim.discovery.ADReporter;
import com.tencent.qqpim.discovery.AdRequestData;
import com.tencent.qqpim.discovery.DiscoverySdk;
import com.tencent.qqpim.discovery.IProRequestCallback;
import com.tencent.qqpim.discovery.internal.model.AdReportModel;
import com.tencent.qqpim.discovery.internal.model.ClickDataModel;
import com.tencent.qqpim.discovery.internal.protocol.AdReportExtra;
import com.tencent.qqpim.discovery.internal.protocol.AdReportItem;
import com.tencent.qqpim.discovery.internal.protocol.AdReportRequest;
import com.tencent.qqpim.discovery.internal.protocol.AdRequest;
import com.tencent.qqpim.discovery.internal.protocol.AdRequestItem;
import com.tencent.qqpim.discovery.internal.protocol.AdResponse;
import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;
import com.tencent.qqpim.discovery.internal.protocol.GdtReportRequest;
import com.tencent.qqpim.discovery.internal.protocol.GdtReportResponse;
import com.tencent.qqpim.discovery.internal.protocol.ReportAck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdReportSender
{
    /**
     * Command IDs passed as cmdId to sendShark; each sending method uses one fixed ID:
     * reportAdData 4003, requestAd 4004, reportGdtItem 4005.
     */
    public static final int CMD_AD_REPORT = 4003;

    public static final int CMD_AD_REQUEST = 4004;

    public static final int CMD_GDT_REPORT = 4005;

    /**
     * AD 数据上报
     * 
     * @param data
     * @param callback
     */
    public static void reportAdData(final ArrayList<AdReportItem> data, final IProRequestCallback callback)
    {
        AdReportRequest req = new AdReportRequest();
        req.items = data;
        // ReportAck is passed as the response type expected for this command and reaches the
        // callback as a JceStruct.
        JceStruct rsp = new ReportAck();

        for (AdReportItem item : data)
        {
            // Logs every item before sending; a null context is logged with length -1 instead of
            // being dereferenced.
            ReportLogger.info("sendAdReportData : positionId : " + item.positionId + " , phase : " + item.phase
                    + " context.length : "
                    + (null == item.context ? -1 : item.context.length));
        }
        // Reports carry no config sequence, so -1 is passed as configSeq.
        sendSharkRequest(CMD_AD_REPORT, req, rsp, callback, -1);
    }

    private static void sendSharkRequest(int cmdId, JceStruct req, JceStruct rsp, final IProRequestCallback callback,
            long configSeq)
    {
        // The wrapper runs the caller's callback on every finish, success or not, so callers must
        // handle nonzero error types themselves.
        ISharkCallBack sharkCallBack = new ISharkCallBack()
        {
            @Override
            public void onFinish(int seqNo, int id, int sharkRet, int buzRet, JceStruct response)
            {
                ReportLogger.info("sharkInfo",
                        "seqNo : " + seqNo + " , cmdID : " + id + " , retCode : " + sharkRet
                                + " ,dataRetCode : " + buzRet);

                if (sharkRet == 0 && buzRet == 0)
                {
                    // 异步接口 ret == 0 表明外部返回成功
                }
                else
                {
                    ReportLogger.info("\u7f51\u7edc\u9519\u8bef ,retCode : " + sharkRet + " ,dataRetCode : " + buzRet + " ,id : " + id);
                }
                // Folds the two return codes into one error type via getErrorType; for example,
                // sharkRet 0 and buzRet 5 give 2.
                callback.onCallback(getErrorType(sharkRet, buzRet), response);
            }
        };
        int reserve = 0;
        // reserve is always 0 here; configSeq is forwarded unchanged from the caller.
        ServiceCenter.get(ISharkService.class).sendShark(cmdId, req, rsp, reserve, sharkCallBack, configSeq);
    }

    /**
     * Turns each AdRequestData into one AdRequestItem, in list order, and sends them all in a
     * single request; an empty list sends a request with no items.
     */
    public static void requestAd(List<AdRequestData> requestDataList, IProRequestCallback callback, long configSeq)
    {
        AdRequest req = new AdRequest();

        AdResponse rsp = new AdResponse();
        ArrayList<AdRequestItem> data = new ArrayList<AdRequestItem>();
        for (AdRequestData requestData : requestDataList)
        {
            AdRequestItem item = new AdRequestItem();
            item.advNum = requestData.advNum;
            item.positionId = requestData.positionId;
            item.positionFormatTypes = requestData.positionFormatTypes;
            // Each item gets a fresh map of string values, so numeric fields are concatenated with
            // an empty string; for example, pos_width 320 becomes "320".
            item.extraParams = new HashMap<Integer, String>();
            item.extraParams.put(100002, "" + DiscoverySdk.getInstance().getAPPID());
            item.extraParams.put(100004, "" + DeviceInfoUtil.getPrimaryInfo());
            item.extraParams.put(100005, "" + DeviceInfoUtil.getSecondaryInfo());
            item.extraParams.put(100006, "" + requestData.pos_width);
            item.extraParams.put(100007, "" + requestData.pos_height);
            // A null ua is replaced by the default user agent from UserAgentUtil.
            item.extraParams.put(100003, null == requestData.ua ? UserAgentUtil.getDefaultUserAgent() : requestData.ua);
            data.add(item);
        }
        req.items = data;
        req.requestFlag = true;
        req.extraRequestFlag = true;

        sendSharkRequest(CMD_AD_REQUEST, req, rsp, callback, configSeq);
    }

    /**
     * 上报 {@link AdReportItem}
     * 
     * @param reportItems
     * @param callback
     */
    public static void reportAdItems(final ArrayList<AdReportModel> reportItems, final IProRequestCallback callback)
    {
        // Type 0 models are kept unconditionally; any other type is kept only if its extra and
        // trackUrls are non-null. For example, models of type 0, type 1 without extra, and type 1
        // with trackUrls yield two report items.
        ArrayList<AdReportItem> data = new ArrayList<AdReportItem>();
        for (AdReportModel reportItem : reportItems)
        {
            if (reportItem.type != 0)
            {
                final AdReportItem adReportItem = reportItem.reportItem;
                if (adReportItem.extra != null && adReportItem.extra.trackUrls != null)
                {
                    data.add(adReportItem);
                }
            }
            else
            {
                data.add(reportItem.reportItem);
            }
        }
        reportAdData(data, callback);

        // ExtraReporter receives the unfiltered model list, including items dropped above, after
        // the shark send has been issued.
        ExtraReporter.reportItemUrls(reportItems);
    }

    /**
     * 上报追踪 Url 列表
     * 
     * @param report 上报的数据结构
     * @param phase 上报的阶段
     * @param clickDataModel 用于替换 Url 占位符的点击数据
     */
    public static void reportTrackUrls(final ADReporter.OuterReportMetaData report, int phase, ClickDataModel clickDataModel)
    {
        // 将追踪 Url 填入一条新的上报项中进行上报
        final ArrayList<String> originTrackUrls;
        // Phases 5, 6 and 7 use the download-start, download-finish and install lists as stored,
        // which may be null. Phase 4 uses click URLs with placeholders filled from clickDataModel.
        // Any other phase, or phase 4 without click URLs, returns without sending anything.
        if (phase == 5)
        {
            originTrackUrls = report.startDownLoadtrackurls;
        }
        else if (phase == 6)
        {
            originTrackUrls = report.finishDownLoadtrackurls;
        }
        else if (phase == 7)
        {
            originTrackUrls = report.installtrackurls;
        }
        else if (phase == 4 && report.clicktrackurls != null)
        {
        	originTrackUrls = new ArrayList<>();
        	for (String url : report.clicktrackurls) {
        		// Filled URLs go into a new list, so report.clicktrackurls is not modified here.
        		originTrackUrls.add(AdReportModel.fillClickUrl(url, clickDataModel));
			}
        }
        else
        {
            return;
        }

        ArrayList<AdReportItem> data = new ArrayList<AdReportItem>();
        final AdReportItem reportItem = new AdReportItem();
        reportItem.extra = new AdReportExtra();
        reportItem.extra.trackUrls = originTrackUrls;
        reportItem.phase = phase;
        reportItem.context = report.context;
        // The timestamp is in whole seconds; for example, 1,500,999 ms becomes 1,500 by integer
        // division.
        reportItem.timestamp = System.currentTimeMillis() / 1000;
        reportItem.positionId = report.positionId;
        data.add(reportItem);
        // The outcome is only logged; callers of reportTrackUrls get no result back.
        reportAdData(data, new IProRequestCallback()
        {
            @Override
            public void onCallback(int errorCode, JceStruct response)
            {
                ReportLogger.info("sendAdReport", "outer interrface : " + errorCode);
            }
        });

        // The same list, with filled URLs for phase 4, is also handed to ExtraReporter together
        // with its phase.
        ExtraReporter.reportUrls(originTrackUrls, phase);
    }

    public static void reportTrackUrls(ADReporter.OuterReportMetaData reportMetaData, int phase)
    {
        // Delegates with a null clickDataModel, so phase 4 placeholders are filled without click
        // data.
        reportTrackUrls(reportMetaData, phase, null);
    }

    private static int getErrorType(int sharkRet, int buzRet)
    {
        // A transport failure takes precedence: nonzero sharkRet yields 1 whatever buzRet is;
        // otherwise nonzero buzRet yields 2, and both zero yield 0.
        int code;
        if (sharkRet != 0)
        {
            code = 1;
        }
        else
        {
            if (buzRet != 0)
            {
                code = 2;
            }
            else
            {
                code = 0;
            }
        }
        return code;
    }

    /**
     * 广点通 SDK 上报
     */
    public static void reportGdtItem(GDTSDKReportItem gdtsdkReportItem)
    {
        // Wraps the single item in a one-element list, since GdtReportRequest carries a list.
        ArrayList<GDTSDKReportItem> list = new ArrayList<GDTSDKReportItem>();
        list.add(gdtsdkReportItem);

        ReportLogger.info("sendADGDTReport", gdtsdkReportItem.toString());
        ReportLogger.info("sendADGDTReport  state:" + gdtsdkReportItem.reportState + " ,type : "
                + gdtsdkReportItem.sdkType);
        GdtReportRequest req = new GdtReportRequest();
        req.items = list;
        JceStruct rsp = new GdtReportResponse();

        sendSharkRequest(CMD_GDT_REPORT, req, rsp, new IProRequestCallback()
        {
            @Override
            public void onCallback(int errorCode, JceStruct response)
            {
                ReportLogger.info("sendADGDTReport", "errorcode : " + errorCode);
                // On every callback, whatever errorCode is, the response is cast to
                // GdtReportResponse and its result field is logged.
                GdtReportResponse gdtReportResponse = (GdtReportResponse) response;
                ReportLogger.info("sendADGDTReport", "SCGDTSDKAdReport back : " + gdtReportResponse.result);
            }
        }, -1);
    }
}
