/*
 * Stores sunrise and sunset times in the weather_sun table through greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity into an insert statement, and
 * readEntity fills an entity from a cursor row. All of them follow the column order pId,
 * locationId, sunRise, sunSet given in Properties. The first two columns go through the parent's
 * bindRecord and readRecord, so the sun columns start at cursor index 2, which is statement slot
 * 3.
 */
package com.belriria.suikeweather.model.db.dao;

import android.database.Cursor;

import com.belriria.suikeweather.model.bean.weather.WeatherSun;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps WeatherSun to weather_sun, where locationId is unique.
 */
public class WeatherSunDao extends WeatherRecordDao<WeatherSun> {
    public static final String TABLENAME = "weather_sun";

    public WeatherSunDao(DaoConfig config) {
        super(config);
    }

    public WeatherSunDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals and the offsets readEntity
        // uses.
        db.execSQL("CREATE TABLE " + constraint + "\"weather_sun\" (\"pid\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"locationId\" TEXT,\"sunRise\" TEXT,\"sunSet\" TEXT);");
        // One row per city: insertOrReplace replaces the city's earlier row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WEATHER_SUN_LOCATIONID ON \"weather_sun\" (\"locationId\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"weather_sun\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherSun entity) {
        // The parent fills slots 1 and 2 (id and locationId); a null sun time binds nothing for
        // its slot.
        bindRecord(stmt, entity);
        String sunRise = entity.getSunRise();
        if (sunRise != null) {
            stmt.bindString(3, sunRise);
        }
        String sunSet = entity.getSunSet();
        if (sunSet != null) {
            stmt.bindString(4, sunSet);
        }
    }

    @Override
    public WeatherSun readEntity(Cursor cursor, int offset) {
        WeatherSun entity = new WeatherSun();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherSun entity, int offset) {
        readRecord(cursor, entity, offset);
        // Columns are read relative to offset: with offset 0, sunRise is column 2 and sunSet is
        // column 3, and a NULL column becomes a null field.
        entity.setSunRise(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSunSet(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    public static class Properties {
        /**
         * The first number is the column's position, and true marks pId as the primary key.
         */
        public static final Property PId = new Property(0, Long.class, "pId", true, "pid");
        public static final Property LocationId = new Property(1, String.class, "locationId", false, "locationId");
        public static final Property SunRise = new Property(2, String.class, "sunRise", false, "sunRise");
        public static final Property SunSet = new Property(3, String.class, "sunSet", false, "sunSet");
    }
}
