/*
 * Temporary stand-in for the app's own App (src/main/java/com/belriria/suikeweather/App.java),
 * which joins the compile set with the start issue, together with the SDKs it initialises. Until
 * then the data layer reaches its Context and databases through this class: it keeps the instance
 * and opens both databases with App's own steps. Delete this file when App.java is brought in
 * (javac then reports a duplicate class).
 */
package com.belriria.suikeweather;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import com.belriria.suikeweather.model.db.CityOpenHelper;
import com.belriria.suikeweather.model.db.MySQLiteOpenHelper;
import com.belriria.suikeweather.model.db.dao.DaoMaster;
import com.belriria.suikeweather.model.db.dao.DaoSession;
import com.belriria.suikeweather.util.FileUtils;

public class App extends Application {
    private static App instance;
    private DaoSession daoSession;
    private DaoSession cityDaoSession;
    public boolean initialized;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileUtils.copyDatabaseFromAssets("weather_city.db", this);
        SQLiteOpenHelper helper = new MySQLiteOpenHelper(this.getApplicationContext(), "weather.db", null);
        this.daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        SQLiteOpenHelper cityHelper = new CityOpenHelper(this.getApplicationContext(), "weather_city.db");
        this.cityDaoSession = new DaoMaster(cityHelper.getWritableDatabase()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public DaoSession getCityDaoSession() {
        return cityDaoSession;
    }
}
