package com.belriria.suikeweather.ui;

import android.app.Activity;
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
 * each screen settles, agreeing to the privacy dialog and granting the permissions as a user
 * would. Prints each screen's visible texts and writes a PNG of it under target/screens/. Not a
 * test: surefire runs it only when asked, -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final File dir = new File("target/screens");

    @Test
    public void start() throws Exception {
        Phone.startServers();
        Phone phone = new Phone();
        dir.mkdirs();
        phone.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(phone.app, HostActivity.class.getName()));
        phone.run(10000, () -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("1-privacy", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.agree_btn).performClick();

        WelcomeActivity welcome = (WelcomeActivity) phone.top();
        ViewGroup ad = welcome.findViewById(R.id.ad_container);
        phone.run(20000, () -> ad.getChildCount() > 0 || phone.top() instanceof MainActivity);
        show("2-splash", welcome.getWindow().getDecorView());

        phone.run(20000, () -> phone.top() instanceof MainActivity);
        MainActivity main = (MainActivity) phone.top();
        phone.run(8000, () -> false);
        show("3-weather-guide", main.getWindow().getDecorView());
        main.findViewById(R.id.close_novel).performClick();
        phone.run(1000, () -> false);
        show("4-weather", main.getWindow().getDecorView());
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation_view);
        tabs.setSelectedItemId(R.id.tab_main_migrate);
        phone.run(3000, () -> false);
        show("5-novel", main.getWindow().getDecorView());
        tabs.setSelectedItemId(R.id.settings);
        phone.run(3000, () -> false);
        show("6-settings", main.getWindow().getDecorView());
    }

    /** Prints the screen's visible texts and writes it as a PNG. */
    private void show(String name, View screen) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap)); // also ends the pagers' scrolls that need a frame
        List<String> texts = new ArrayList<>();
        collect(screen, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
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
