package quaveFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belriria.suikeweather.util.Md5Util;
import com.qq.taf.jce.JceStruct;
import com.quaroria.sdk.RecordingServer;
import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.IReportService;
import com.tencent.ep.common.adapt.iservice.net.ISharkService;
import com.tencent.qqpim.discovery.ADReporter;
import com.tencent.qqpim.discovery.AdRequestData;
import com.tencent.qqpim.discovery.internal.model.AdReportModel;
import com.tencent.qqpim.discovery.internal.model.ClickDataModel;
import com.tencent.qqpim.discovery.internal.model.a_2;
import com.tencent.qqpim.discovery.internal.protocol.AdBase;
import com.tencent.qqpim.discovery.internal.protocol.AdReportExtra;
import com.tencent.qqpim.discovery.internal.protocol.AdReportItem;
import com.tencent.qqpim.discovery.internal.protocol.AdReportRequest;
import com.tencent.qqpim.discovery.internal.protocol.AdResponse;
import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;
import com.tencent.qqpim.discovery.internal.protocol.GdtReportRequest;
import com.tencent.qqpim.discovery.internal.protocol.SimpleAdInfo;
import com.tencent.qqpim.discovery.internal.protocol.a0_2;
import com.tencent.qqpim.discovery.internal.protocol.h0_2;
import com.tencent.qqpim.discovery.internal.protocol.i0_2;
import com.tencent.qqpim.discovery.internal.protocol.i_2;
import com.tencent.qqpim.discovery.internal.protocol.k_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdReportSenderTest {
    private final List<Object[]> sent = new ArrayList<>();
    private final int[] errorType = {-1};
    private final JceStruct[] response = new JceStruct[1];
    private Map<Class<?>, Object> services;
    private ISharkService shark;
    private RecordingServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
        base = "http://127.0.0.1:" + server.port();
        // Every Shark command still goes to the stand-in service; the test only notes what was sent.
        services = ReflectionHelpers.getStaticField(ServiceCenter.class, "SERVICES");
        shark = ServiceCenter.get(ISharkService.class);
        services.put(ISharkService.class, (ISharkService) (cmd, req, rsp, reserve, callBack, seq) -> {
            sent.add(new Object[]{cmd, req});
            shark.sendShark(cmd, req, rsp, reserve, callBack, seq);
        });
    }

    @After
    public void tearDown() {
        services.put(ISharkService.class, shark);
        server.stop();
    }

    private void answer(int type, JceStruct rsp) {
        errorType[0] = type;
        response[0] = rsp;
    }

    private String nextPing() throws InterruptedException {
        RecordingServer.Call call = server.next();
        return call.path + (call.query.isEmpty() ? "" : "?" + call.query) + " " + call.userAgent;
    }

    private static AdRequestData position(int positionId, int advNum) {
        AdRequestData data = new AdRequestData();
        data.positionId = positionId;
        data.advNum = advNum;
        data.positionFormatTypes = new ArrayList<>(Collections.singletonList(1));
        return data;
    }

    private static AdReportModel model(int type, int positionId, String... urls) {
        AdReportModel model = new AdReportModel();
        model.type = type;
        model.reportItem = new AdReportItem();
        model.reportItem.positionId = positionId;
        if (urls.length > 0) {
            model.reportItem.extra = new AdReportExtra();
            model.reportItem.extra.trackUrls = new ArrayList<>(Arrays.asList(urls));
        }
        return model;
    }

    @Test
    public void requestAdGetsAdsForEachPositionThatBuildIntoSignedModels() {
        AdReportSender.requestAd(Arrays.asList(position(101, 2), position(102, 1)), this::answer, 7);

        assertEquals(0, errorType[0]);
        AdResponse ads = (AdResponse) response[0];
        assertEquals(2, ads.ads.get(101).size());
        assertEquals(1, ads.ads.get(102).size());
        a_2 model = AdModelBuilder.buildAd(ads.ads.get(102).get(0), 102);
        assertEquals("广告 102001", model.e.y);
        assertEquals("102001", model.e.g);
        assertEquals(Md5Util.md5("102|102001"), model.e.B);
    }

    @Test
    public void reportAdItemsSendsItemsWithUrlsOrOfTypeZeroAndPingsTheirUrls() throws Exception {
        ArrayList<AdReportModel> models = new ArrayList<>(Arrays.asList(model(0, 3, base + "/show?p=3"),
                model(1, 4), model(2, 5, base + "/show?p=5")));
        AdReportSender.reportAdItems(models, this::answer);

        assertEquals(0, errorType[0]);
        ArrayList<AdReportItem> items = ((AdReportRequest) sent.get(0)[1]).items;
        assertEquals(2, items.size());
        assertEquals(5, items.get(1).positionId);
        assertTrue(nextPing().startsWith("/show?p=3 Dalvik/"));
        assertTrue(nextPing().startsWith("/show?p=5 "));
    }

    @Test
    public void reportTrackUrlsSendsEachPhaseWithItsUrlsAndFillsClicks() throws Exception {
        ADReporter.OuterReportMetaData meta = new ADReporter.OuterReportMetaData();
        meta.positionId = 8;
        meta.context = new byte[]{1, 2};
        meta.startDownLoadtrackurls = new ArrayList<>(Collections.singletonList(base + "/start"));
        meta.finishDownLoadtrackurls = new ArrayList<>(Collections.singletonList(base + "/finish"));
        meta.installtrackurls = new ArrayList<>(Collections.singletonList(base + "/install"));
        meta.clicktrackurls = new ArrayList<>(Collections.singletonList(base + "/click?x=__DOWN_X__&y=__UP_Y__"));
        String[] paths = {"/start", "/finish", "/install"};
        for (int phase = 5; phase <= 7; phase++) {
            AdReportSender.reportTrackUrls(meta, phase);
            AdReportItem item = ((AdReportRequest) sent.get(phase - 5)[1]).items.get(0);
            assertEquals(phase, item.phase);
            assertEquals(8, item.positionId);
            assertEquals(base + paths[phase - 5], item.extra.trackUrls.get(0));
            assertTrue(nextPing().startsWith(paths[phase - 5] + " "));
        }
        ClickDataModel click = new ClickDataModel();
        click.downX = 10;
        click.upY = 20;
        AdReportSender.reportTrackUrls(meta, 4, click);
        assertTrue(nextPing().startsWith("/click?x=10&y=20 "));

        AdReportSender.reportTrackUrls(meta, 3);
        assertEquals(4, sent.size());
    }

    @Test
    public void reportGdtItemSendsItsItem() {
        GDTSDKReportItem item = new GDTSDKReportItem();
        item.sdkType = 2;
        AdReportSender.reportGdtItem(item);

        assertEquals(AdReportSender.CMD_GDT_REPORT, sent.get(0)[0]);
        assertEquals(item, ((GdtReportRequest) sent.get(0)[1]).items.get(0));
    }

    @Test
    public void transportErrorsWinOverServiceErrors() {
        AdReportSender.reportAdData(new ArrayList<>(), this::answer);
        assertEquals(2, errorType[0]);

        services.put(ISharkService.class, (ISharkService) (cmd, req, rsp, reserve, callBack, seq) ->
                callBack.onFinish(1, cmd, 3, 5, rsp));
        AdReportSender.reportAdData(new ArrayList<>(), this::answer);
        assertEquals(1, errorType[0]);
    }

    @Test
    public void featureReportReachesTheReportServiceOnlyWhenOneIsThere() {
        FeatureReportProxy.getInstance().reportFeature(7, "exp", 3);
        assertEquals("7 , exp , 3", ShadowLog.getLogsForTag("FeatureReport").get(0).msg);

        Object reportService = services.remove(IReportService.class);
        try {
            FeatureReportProxy.getInstance().reportFeature(8, "exp", 3);
        } finally {
            services.put(IReportService.class, reportService);
        }
        assertEquals(1, ShadowLog.getLogsForTag("FeatureReport").size());
    }

    @Test
    public void adModelBuilderSignsAdsAndDropsExpiredOnes() {
        int now = (int) (System.currentTimeMillis() / 1000);
        h0_2 simple = new h0_2();
        simple.c = 3;
        simple.e = new SimpleAdInfo();
        simple.e.c = "12";
        simple.e.d = "34";
        simple.e.f = now + 60;
        a_2 simpleModel = AdModelBuilder.buildSimpleAd(simple);
        assertEquals(3, simpleModel.e.h);
        assertEquals(Md5Util.md5("3|1234"), simpleModel.e.B);
        simple.e.f = now - 1;
        assertNull(AdModelBuilder.buildSimpleAd(simple));

        i0_2 ad = new i0_2();
        ad.a = new AdBase();
        ad.a.a = now + 60;
        ad.a.e = 123;
        ad.a.c = new i_2();
        ad.a.c.a = 11;
        ad.a.f = new k_2();
        ad.a.f.d = 1;
        ad.a.f.f = 1;
        ad.b = new ArrayList<>();
        for (String[] action : new String[][]{{"1", "a"}, {"2", "b"}, {"2", "c"}}) {
            a0_2 a = new a0_2();
            a.a = Integer.parseInt(action[0]);
            a.b = action[1];
            ad.b.add(a);
        }
        a_2 model = AdModelBuilder.buildAd(ad, 5);
        assertEquals(Md5Util.md5("5|123|11"), model.e.B);
        assertEquals("b", model.e.w);
        assertEquals(300, model.e.v);
        assertTrue(model.e.K && !model.e.M);
        ad.a.c = null;
        assertEquals(Md5Util.md5("5|123"), AdModelBuilder.buildAd(ad, 5).e.B);
        ad.a.a = now - 1;
        assertNull(AdModelBuilder.buildAd(ad, 5));
    }

    @Test
    public void errorCodeClassifiesByLastDigitsThenGroup() {
        for (int code : new int[]{-3, -103, -2003}) {
            assertEquals(ErrorCode.KIND_TWO, ErrorCode.classifyError(code));
        }
        for (int code : new int[]{-1052, -5999}) {
            assertEquals(ErrorCode.KIND_NONE, ErrorCode.classifyError(code));
        }
        for (int code : new int[]{-6001, -8000, -55}) {
            assertEquals(ErrorCode.KIND_THREE, ErrorCode.classifyError(code));
        }
    }
}
