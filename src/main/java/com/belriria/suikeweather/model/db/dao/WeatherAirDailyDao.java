/*
 * Maps WeatherAirDaily objects to the weather_air_daily table for greenDAO. Apart from the
 * autoincrement _id key, all eleven columns are nullable TEXT with no unique constraint, so the
 * same reading saved twice gives two rows that differ only in _id. greenDAO fills insert and
 * update statements through the bind methods and reads rows back through readKey and the
 * readEntity methods. After an insert it stores the new row id in pid. The column order in the
 * CREATE TABLE text, the bind slots, the cursor offsets and the Properties ordinals all follow one
 * sequence and must change together.
 */
package com.belriria.suikeweather.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belriria.suikeweather.model.bean.weather.WeatherAirDaily;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WeatherAirDailyDao extends AbstractDao<WeatherAirDaily, Long> {
    public static final String TABLENAME = "weather_air_daily";

    public WeatherAirDailyDao(DaoConfig config) {
        super(config);
    }

    public WeatherAirDailyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Readings such as aqi and pm25 are stored as text, so the database compares and sorts
        // them as strings; for example, "9" orders after "10".
        db.execSQL("CREATE TABLE " + constraint + "\"weather_air_daily\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"id\" TEXT,\"locationId\" TEXT,\"aqi\" TEXT,\"pm25\" TEXT,\"pm10\" TEXT,\"so2\" TEXT,\"no2\" TEXT,\"co\" TEXT,\"o3\" TEXT,\"primaryPollutant\" TEXT,\"quality\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored row; DevOpenHelper reaches this through dropAllTables on a
        // schema upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"weather_air_daily\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherAirDaily entity) {
        // The statement is reused, so clearing it first makes each null field leave its slot NULL
        // instead of keeping the previous entity's value; with pid null, slot 1 stays NULL and
        // SQLite assigns the next row id on insert.
        stmt.clearBindings();
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }

        // Slot numbers are property ordinals plus one; for example, quality has ordinal 11 and
        // binds to slot 12.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(3, locationId);
        }

        String aqi = entity.getAqi();
        if (aqi != null) {
            stmt.bindString(4, aqi);
        }

        String pm25 = entity.getPm25();
        if (pm25 != null) {
            stmt.bindString(5, pm25);
        }

        String pm10 = entity.getPm10();
        if (pm10 != null) {
            stmt.bindString(6, pm10);
        }

        String so2 = entity.getSo2();
        if (so2 != null) {
            stmt.bindString(7, so2);
        }

        String no2 = entity.getNo2();
        if (no2 != null) {
            stmt.bindString(8, no2);
        }

        String co = entity.getCo();
        if (co != null) {
            stmt.bindString(9, co);
        }

        String o3 = entity.getO3();
        if (o3 != null) {
            stmt.bindString(10, o3);
        }

        String primaryPollutant = entity.getPrimaryPollutant();
        if (primaryPollutant != null) {
            stmt.bindString(11, primaryPollutant);
        }

        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(12, quality);
        }

    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherAirDaily entity) {
        // This mirrors the SQLiteStatement version for greenDAO's DatabaseStatement wrapper; both
        // must bind the same fields to the same slots, or rows written through one path read back
        // with shifted fields.
        stmt.clearBindings();
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid.longValue());
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(3, locationId);
        }

        String aqi = entity.getAqi();
        if (aqi != null) {
            stmt.bindString(4, aqi);
        }

        String pm25 = entity.getPm25();
        if (pm25 != null) {
            stmt.bindString(5, pm25);
        }

        String pm10 = entity.getPm10();
        if (pm10 != null) {
            stmt.bindString(6, pm10);
        }

        String so2 = entity.getSo2();
        if (so2 != null) {
            stmt.bindString(7, so2);
        }

        String no2 = entity.getNo2();
        if (no2 != null) {
            stmt.bindString(8, no2);
        }

        String co = entity.getCo();
        if (co != null) {
            stmt.bindString(9, co);
        }

        String o3 = entity.getO3();
        if (o3 != null) {
            stmt.bindString(10, o3);
        }

        String primaryPollutant = entity.getPrimaryPollutant();
        if (primaryPollutant != null) {
            stmt.bindString(11, primaryPollutant);
        }

        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(12, quality);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the row; a NULL there gives a null
        // key, which marks an entity not yet inserted.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public WeatherAirDaily readEntity(Cursor cursor, int offset) {
        // The twelve columns go to the constructor in column order, and each is null-checked
        // before the read, so NULL becomes null. With offset 0, quality comes from column 11; with
        // offset 5, as when five other columns come first in the row, it comes from column 16.
        WeatherAirDaily entity = new WeatherAirDaily(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherAirDaily entity, int offset) {
        // Fills an existing instance in place instead of creating one, using the same column
        // positions as the constructor form above.
        entity.setPid(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAqi(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPm25(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPm10(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSo2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNo2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setO3(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrimaryPollutant(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setQuality(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(WeatherAirDaily entity, long rowId) {
        // Writes the new row id into pid, so hasKey becomes true and later update or delete calls
        // address this row.
        entity.setPid(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(WeatherAirDaily entity) {
        return entity != null ? entity.getPid() : null;
    }

    @Override
    public boolean hasKey(WeatherAirDaily entity) {
        return entity.getPid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * The ordinal is the column's position after offset, true marks pid as the key stored in
         * _id, and the last argument is the column name used when building queries.
         */
        public static final Property Pid = new Property(0, Long.class, "pid", true, "_id");
        public static final Property Id = new Property(1, String.class, "id", false, "id");
        public static final Property LocationId = new Property(2, String.class, "locationId", false, "locationId");
        public static final Property Aqi = new Property(3, String.class, "aqi", false, "aqi");
        public static final Property Pm25 = new Property(4, String.class, "pm25", false, "pm25");
        public static final Property Pm10 = new Property(5, String.class, "pm10", false, "pm10");
        public static final Property So2 = new Property(6, String.class, "so2", false, "so2");
        public static final Property No2 = new Property(7, String.class, "no2", false, "no2");
        public static final Property Co = new Property(8, String.class, "co", false, "co");
        public static final Property O3 = new Property(9, String.class, "o3", false, "o3");
        public static final Property PrimaryPollutant = new Property(10, String.class, "primaryPollutant", false, "primaryPollutant");
        public static final Property Quality = new Property(11, String.class, "quality", false, "quality");
    }
}
