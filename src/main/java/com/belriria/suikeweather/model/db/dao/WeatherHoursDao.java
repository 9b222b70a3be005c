/*
 * Binds and reads WeatherHours for greenDAO by first handing pid and locationId to
 * WeatherRecordDao, then handling time, text, code, temperature and windSpeed. These five are
 * bound at positions 3 to 7 and read at offsets 2 to 6. Each pair is one apart because statement
 * parameters count from 1 and cursor columns from 0, and both follow the ordinals in Properties. A
 * null field is left unbound and stored as NULL, and a NULL column reads back as null.
 */
package com.belriria.suikeweather.model.db.dao;

import android.database.Cursor;

import com.belriria.suikeweather.model.bean.weather.WeatherHours;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps WeatherHours to weather_hours. time is TEXT, so the hourly queries compare it as a
 * string.
 */
public class WeatherHoursDao extends WeatherRecordDao<WeatherHours> {
    public static final String TABLENAME = "weather_hours";

    public WeatherHoursDao(DaoConfig config) {
        super(config);
    }

    public WeatherHoursDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A new column needs matching entries at the same position in Properties, bindValues and
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"weather_hours\" (\"pid\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"locationId\" TEXT,\"time\" TEXT,\"text\" TEXT,\"code\" TEXT,\"temperature\" TEXT,\"windSpeed\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"weather_hours\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherHours entity) {
        // bindRecord clears the statement, so it must run before the binds below or it would wipe
        // them.
        bindRecord(stmt, entity);
        String time = entity.getTime();
        if (time != null) {
            // time is stored unchanged, so rows keep whatever text format the entity held.
            stmt.bindString(3, time);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(6, temperature);
        }
        String windSpeed = entity.getWindSpeed();
        if (windSpeed != null) {
            stmt.bindString(7, windSpeed);
        }
    }

    @Override
    public WeatherHours readEntity(Cursor cursor, int offset) {
        WeatherHours entity = new WeatherHours();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherHours entity, int offset) {
        // readRecord fills offsets 0 and 1, leaving this class to start at offset + 2.
        readRecord(cursor, entity, offset);
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTemperature(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWindSpeed(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    public static class Properties {
        /**
         * The ordinal is the cursor offset; the true flag marks pid as the primary key.
         */
        public static final Property PId = new Property(0, Long.class, "pId", true, "pid");
        public static final Property LocationId = new Property(1, String.class, "locationId", false, "locationId");
        public static final Property Time = new Property(2, String.class, "time", false, "time");
        public static final Property Text = new Property(3, String.class, "text", false, "text");
        public static final Property Code = new Property(4, String.class, "code", false, "code");
        public static final Property Temperature = new Property(5, String.class, "temperature", false, "temperature");
        public static final Property WindSpeed = new Property(6, String.class, "windSpeed", false, "windSpeed");
    }
}
