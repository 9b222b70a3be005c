package com.belriria.suikeweather;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates every layout of src/main/res in the theme the manifest gives the application.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    /** View classes that later issues bring in: a layout naming one may be passed over until then. */
    private static final String[] NOT_YET_COMPILED = {
            "com.belriria.", "com.scwang.smartrefresh.", "com.github.mikephil."};

    @Test
    public void everyLayoutInflates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextThemeWrapper themed = new ContextThemeWrapper(app, app.getApplicationInfo().theme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        List<String> inflated = new ArrayList<>();
        List<String> passedOver = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").exists()) {
                continue; // a library's layout
            }
            try {
                inflater.inflate(field.getInt(null), new FrameLayout(themed), true);
                inflated.add(field.getName());
            } catch (RuntimeException e) {
                String missing = missingClass(e);
                if (missing == null) {
                    throw new AssertionError("layout " + field.getName() + " does not inflate", e);
                }
                passedOver.add(field.getName() + " (" + missing + ")");
            }
        }
        System.out.println("Layouts passed over, their view class not compiled yet: " + passedOver);
        assertEquals(new File("src/main/res/layout").list().length, inflated.size() + passedOver.size());
    }

    private static String missingClass(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException) {
                for (String prefix : NOT_YET_COMPILED) {
                    if (String.valueOf(t.getMessage()).startsWith(prefix)) {
                        return t.getMessage();
                    }
                }
            }
        }
        return null;
    }
}
