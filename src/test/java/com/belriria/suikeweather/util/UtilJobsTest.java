package com.belriria.suikeweather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.manager.share.ShareManager;
import com.belriria.suikeweather.model.DataLayerTest;
import com.belriria.suikeweather.service.DownLoadService;
import com.belriria.suikeweather.util.download.DownLoadUtil;
import com.umeng.socialize.PlatformConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/**
 * The jobs of util/, service/, manager/ and recevier/ through the app's own classes: update
 * check and download against the backend stand-in, WeChat share and location.
 */
public class UtilJobsTest extends DataLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updateIsOfferedDownloadedByTheServiceAndInstalled() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(DownLoadUtil.class, "instance", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DownLoadUtil.getInstance().checkUpdate(activity, true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2.4.0", ((TextView) dialog.findViewById(R.id.update_version_text)).getText().toString());
        dialog.findViewById(R.id.update_btn_text).performClick();

        Intent start = shadowOf(app).getNextStartedService();
        DownLoadService service = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        File apk = new File(Environment.getExternalStorageDirectory(), "weather/apk/weather_2.4.0.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("weather 2.4.0 update package"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("weather_2.4.0.apk"));
    }

    @Test
    public void shareToWeChatNeedsTheAppInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        ShareManager.getInstance().share(activity, bitmap, 0);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ShareManager.getInstance().share(activity, bitmap, 0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void locationDeliversTheDevicePosition() {
        System.setProperty("location.latitude", "22.5431");
        System.setProperty("location.city", "深圳市");
        System.setProperty("location.district", "福田区");
        BDLocation[] received = new BDLocation[1];
        try {
            LocationClientUtil.getInstance().startLocation(app, new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    received[0] = location;
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            LocationClientUtil.getInstance().stopLocation();
            System.clearProperty("location.latitude");
            System.clearProperty("location.city");
            System.clearProperty("location.district");
        }
        assertEquals(22.5431, received[0].getLatitude(), 1e-9);
        assertEquals("深圳市", received[0].getCity());
        assertEquals("福田区", received[0].getDistrict());
    }
}
