// Stand-in for the reader engine (a whole host program that can't be had): its application
// object, which the host attaches to its own base context and then starts.
package com.zhangyue.iReader.app;

import android.app.Application;

import com.zhangyue.iReader.DB.DBAdapter;

public class IreaderApplication extends Application {
    private static IreaderApplication instance;
    private Application host;

    public static synchronized IreaderApplication getInstance() {
        if (instance == null) {
            instance = new IreaderApplication();
        }
        return instance;
    }

    /** Binds the engine to the host application's life. */
    public void initLife(Application application) {
        host = application;
    }

    /** Starts the engine: opens its shelf database, which needs the attached context. */
    @Override
    public void onCreate() {
        super.onCreate();
        DBAdapter.getInstance();
        APP.setInited(host != null);
    }
}
