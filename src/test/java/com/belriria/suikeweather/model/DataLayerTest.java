package com.belriria.suikeweather.model;

import com.belriria.suikeweather.App;
import com.belriria.suikeweather.model.db.GreenDaoHelperImpl;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import backend.AppBackend;

/**
 * Runs each test with App opening its databases and the backend stand-in on loopback, then takes
 * the DataManager afresh, since its helpers hold the previous test's App.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public abstract class DataLayerTest {
    protected DataManager dataManager;

    @Before
    public void setUpDataLayer() throws Exception {
        AppBackend.startLocal();
        ReflectionHelpers.setStaticField(DataManager.class, "mDataManager", null);
        ReflectionHelpers.setStaticField(GreenDaoHelperImpl.class, "sGreenDaoHelperImpl", null);
        ReflectionHelpers.setStaticField(PreferenceHelperImpl.class, "sPreferenceHelperImpl", null);
        dataManager = DataManager.getDataManager();
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
