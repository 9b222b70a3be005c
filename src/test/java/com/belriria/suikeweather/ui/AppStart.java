package com.belriria.suikeweather.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.ui.host.HostActivity;
import com.belriria.suikeweather.ui.main.MainActivity;
import com.belriria.suikeweather.ui.main.WelcomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the app as a phone does, with the stand-in servers on
 * loopback, App from the manifest and the LAUNCHER activity, and lets the main looper run until
 * each screen settles, doing what a user does on a first start: agrees to the privacy dialog,
 * grants the permissions, waits out the splash ad, puts off the update and closes the guides.
 * Prints each screen's visible texts and writes a PNG of it under target/screens/. Not a test:
 * surefire runs it only when asked, with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private final File dir = new File("target/screens");
    private Phone phone;

    @Test
    public void start() throws Exception {
        Phone.startServers();
        phone = new Phone();
        dir.mkdirs();
        phone.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(phone.app, HostActivity.class.getName()));
        Dialog privacy = dialog(10000);
        show("1-privacy", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.agree_btn).performClick();

        WelcomeActivity welcome = (WelcomeActivity) phone.top();
        ViewGroup ad = welcome.findViewById(R.id.ad_container);
        phone.run(20000, () -> ad.getChildCount() > 0 || phone.top() instanceof MainActivity);
        show("2-splash", welcome.getWindow().getDecorView());

        phone.run(20000, () -> phone.top() instanceof MainActivity);
        MainActivity main = (MainActivity) phone.top();
        Dialog update = dialog(8000);
        if (update != privacy) {
            show("3-update", update.getWindow().getDecorView());
            update.findViewById(R.id.cancel_btn_text).performClick();
        }
        phone.run(3000, () -> false);
        show("4-weather-guide", main.getWindow().getDecorView());
        main.findViewById(R.id.close_novel).performClick();
        phone.run(1000, () -> false);
        show("5-weather", main.getWindow().getDecorView());

        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation_view);
        tabs.findViewById(R.id.tab_main_migrate).performClick();
        phone.run(3000, () -> false);
        show("6-novel", main.getWindow().getDecorView());
        tabs.findViewById(R.id.settings).performClick();
        phone.run(3000, () -> false);
        View guide = main.findViewById(R.id.rl_setting_guide);
        if (guide.getVisibility() == View.VISIBLE) {
            show("7-settings-guide", main.getWindow().getDecorView());
            guide.findViewById(R.id.iv_guide_setting_close).performClick();
            phone.run(1000, () -> false);
        }
        show("8-settings", main.getWindow().getDecorView());
    }

    /** The latest dialog, once one shows (the last one shown if none comes in time). */
    private Dialog dialog(long ms) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        phone.run(ms, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Writes the screen as a PNG and prints its visible texts. */
    private void show(String name, View screen) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap)); // also ends the pagers' scrolls, which wait for a frame
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(screen, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
