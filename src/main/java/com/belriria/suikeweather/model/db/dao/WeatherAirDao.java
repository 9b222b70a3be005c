/*
 * Persists WeatherAir through greenDAO in a table holding only the pid key and locationId, so
 * binding and reading go entirely through WeatherRecordDao's bindRecord and readRecord.
 * createTable and dropTable are static, so schema code can run them on a Database without a DAO
 * instance.
 */
package com.belriria.suikeweather.model.db.dao;

import android.database.Cursor;

import com.belriria.suikeweather.model.bean.weather.WeatherAir;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps WeatherAir to weather_air.
 */
public class WeatherAirDao extends WeatherRecordDao<WeatherAir> {
    public static final String TABLENAME = "weather_air";

    public WeatherAirDao(DaoConfig config) {
        super(config);
    }

    public WeatherAirDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "weather_air" (...), so
        // rerunning it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"weather_air\" (\"pid\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"locationId\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"weather_air\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherAir entity) {
        bindRecord(stmt, entity);
    }

    @Override
    public WeatherAir readEntity(Cursor cursor, int offset) {
        // Creating a fresh entity and delegating to the fill-in overload keeps one column mapping
        // for both read paths.
        WeatherAir entity = new WeatherAir();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherAir entity, int offset) {
        readRecord(cursor, entity, offset);
    }

    public static class Properties {
        public static final Property PId = new Property(0, Long.class, "pId", true, "pid");
        public static final Property LocationId = new Property(1, String.class, "locationId", false, "locationId");
    }
}
