/*
 * Stores WeatherLive for greenDAO in weather_live, whose ten columns are pid, locationId and eight
 * reading columns. bindValues first lets WeatherRecordDao bind the key and city, then binds text
 * through windScale at positions 3 to 10. readEntity mirrors this, reading offsets 2 to 9 after
 * readRecord has taken 0 and 1. Every reading is optional: a null field stays unbound and is
 * stored as NULL, and a NULL column reads back as null.
 */
package com.belriria.suikeweather.model.db.dao;

import android.database.Cursor;

import com.belriria.suikeweather.model.bean.weather.WeatherLive;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps WeatherLive to weather_live; every reading is TEXT as given.
 */
public class WeatherLiveDao extends WeatherRecordDao<WeatherLive> {
    public static final String TABLENAME = "weather_live";

    public WeatherLiveDao(DaoConfig config) {
        super(config);
    }

    public WeatherLiveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order matches Properties ordinals 0 to 9; adding or moving a column needs the
        // same change in Properties, bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"weather_live\" (\"pid\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"locationId\" TEXT,\"text\" TEXT,\"code\" TEXT,\"temperature\" TEXT,\"pressure\" TEXT,\"humidity\" TEXT,\"visibility\" TEXT,\"windDirection\" TEXT,\"windScale\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"weather_live\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherLive entity) {
        // bindRecord clears every binding, so calling it after the reading binds would erase them.
        bindRecord(stmt, entity);
        String text = entity.getText();
        if (text != null) {
            // Bind position is the Properties ordinal plus 1: Text has ordinal 2 and binds at 3.
            stmt.bindString(3, text);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(5, temperature);
        }
        String pressure = entity.getPressure();
        if (pressure != null) {
            stmt.bindString(6, pressure);
        }
        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(7, humidity);
        }
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(8, visibility);
        }
        String windDirection = entity.getWindDirection();
        if (windDirection != null) {
            stmt.bindString(9, windDirection);
        }
        String windScale = entity.getWindScale();
        if (windScale != null) {
            // WindScale, ordinal 9, is the last parameter at position 10, matching the ten columns
            // in createTable.
            stmt.bindString(10, windScale);
        }
    }

    @Override
    public WeatherLive readEntity(Cursor cursor, int offset) {
        WeatherLive entity = new WeatherLive();
        // Allocating here and filling in the other overload keeps one column mapping for new and
        // reused entities.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherLive entity, int offset) {
        // Must come first: it reads the key at offset and locationId at offset + 1, the positions
        // the reads below skip.
        readRecord(cursor, entity, offset);
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTemperature(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPressure(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHumidity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVisibility(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWindDirection(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // offset + 9 is the last column; offset shifts every read when these columns do not start
        // the cursor.
        entity.setWindScale(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    public static class Properties {
        /**
         * pid is the only property flagged as primary key.
         */
        public static final Property PId = new Property(0, Long.class, "pId", true, "pid");
        public static final Property LocationId = new Property(1, String.class, "locationId", false, "locationId");
        public static final Property Text = new Property(2, String.class, "text", false, "text");
        public static final Property Code = new Property(3, String.class, "code", false, "code");
        public static final Property Temperature = new Property(4, String.class, "temperature", false, "temperature");
        public static final Property Pressure = new Property(5, String.class, "pressure", false, "pressure");
        public static final Property Humidity = new Property(6, String.class, "humidity", false, "humidity");
        public static final Property Visibility = new Property(7, String.class, "visibility", false, "visibility");
        public static final Property WindDirection = new Property(8, String.class, "windDirection", false, "windDirection");
        public static final Property WindScale = new Property(9, String.class, "windScale", false, "windScale");
    }
}
