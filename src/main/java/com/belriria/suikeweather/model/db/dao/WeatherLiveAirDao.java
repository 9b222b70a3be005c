/*
 * Stores WeatherLiveAir for greenDAO as pid, locationId and a quality text column. The key columns
 * go through WeatherRecordDao's bindRecord and readRecord. This class adds only quality, bound at
 * position 3 and read at offset + 2.
 */
package com.belriria.suikeweather.model.db.dao;

import android.database.Cursor;

import com.belriria.suikeweather.model.bean.weather.WeatherLiveAir;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps WeatherLiveAir to weather_live_air.
 */
public class WeatherLiveAirDao extends WeatherRecordDao<WeatherLiveAir> {
    public static final String TABLENAME = "weather_live_air";

    public WeatherLiveAirDao(DaoConfig config) {
        super(config);
    }

    public WeatherLiveAirDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true, rerunning this on an existing table is a no-op rather than an
        // error.
        db.execSQL("CREATE TABLE " + constraint + "\"weather_live_air\" (\"pid\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"locationId\" TEXT,\"quality\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"weather_live_air\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherLiveAir entity) {
        // Must precede the quality bind, because bindRecord clears all bindings first.
        bindRecord(stmt, entity);
        String quality = entity.getQuality();
        // A null quality stays unbound, which stores NULL after the clear.
        if (quality != null) {
            stmt.bindString(3, quality);
        }
    }

    @Override
    public WeatherLiveAir readEntity(Cursor cursor, int offset) {
        WeatherLiveAir entity = new WeatherLiveAir();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherLiveAir entity, int offset) {
        readRecord(cursor, entity, offset);
        // A NULL column reads back as null, so an unset quality survives the round trip as null.
        entity.setQuality(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    public static class Properties {
        public static final Property PId = new Property(0, Long.class, "pId", true, "pid");
        public static final Property LocationId = new Property(1, String.class, "locationId", false, "locationId");
        /**
         * Ordinal 2 is the offset readEntity uses; the bind position is one higher.
         */
        public static final Property Quality = new Property(2, String.class, "quality", false, "quality");
    }
}
