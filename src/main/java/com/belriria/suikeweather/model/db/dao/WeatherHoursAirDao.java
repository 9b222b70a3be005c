package com.belriria.suikeweather.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belriria.suikeweather.model.bean.weather.WeatherHoursAir;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long, backed by an INTEGER PRIMARY KEY AUTOINCREMENT column that SQLite fills in
 * when the key is left NULL.
 */
public class WeatherHoursAirDao extends AbstractDao<WeatherHoursAir, Long> {
    /**
     * Kept equal by hand to the literal table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "weather_hours_air";

    public WeatherHoursAirDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    /**
     * This form hands the session to AbstractDao along with the configuration.
     */
    public WeatherHoursAirDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Passing true for ifNotExists makes the call safe to repeat, since an existing table is left
     * as it is.
     */
    public static void createTable(Database database, boolean ifNotExists) {
        // Fixes the positions: pId 0, ID 1, locationId 2, aqi 3 up to quality 12; all air values
        // are stored as text.
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"weather_hours_air\" (\"pId\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ID\" TEXT,\"locationId\" TEXT,\"aqi\" TEXT,\"pm25\" TEXT,\"pm10\" TEXT,\"so2\" TEXT,\"no2\" TEXT,\"co\" TEXT,\"o3\" TEXT,\"time\" TEXT,\"primaryPollutant\" TEXT,\"quality\" TEXT);");
    }

    /**
     * Passing true for ifExists avoids an SQL error when the table is already gone.
     */
    public static void dropTable(Database database, boolean ifExists) {
        StringBuilder sb = new StringBuilder("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"weather_hours_air\"");
        database.execSQL(sb.toString());
    }

    /**
     * Null in, null out; otherwise the result is the entity's pId, which stays null until the
     * entity has been inserted.
     */
    @Override
    public Long getKey(WeatherHoursAir weatherHoursAir) {
        if (weatherHoursAir != null) {
            return weatherHoursAir.getPId();
        }
        return null;
    }

    /**
     * True only once pId is non-null.
     */
    @Override
    public boolean hasKey(WeatherHoursAir weatherHoursAir) {
        return weatherHoursAir.getPId() != null;
    }

    /**
     * Lets AbstractDao treat these entities as writable after construction, as the in-place
     * readEntity requires.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads the key from the first column of this entity's block at offset i; NULL becomes a null
     * key.
     */
    @Override
    public Long readKey(Cursor cursor, int i) {
        int i2 = i + 0;
        if (cursor.isNull(i2)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(i2));
    }

    /**
     * Stores the new row id on the entity so that it can later be updated or deleted by key, and
     * returns that id.
     */
    @Override
    protected final Long updateKeyAfterInsert(WeatherHoursAir weatherHoursAir, long j) {
        weatherHoursAir.setPId(Long.valueOf(j));
        return Long.valueOf(j);
    }

    /**
     * Parameter indexes are column positions plus one: pId binds to 1, aqi to 4, time to 11 and
     * quality to 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, WeatherHoursAir weatherHoursAir) {
        // Cleared first so values left over from a previous entity bound to the same statement
        // cannot fill fields that are null now.
        databaseStatement.clearBindings();
        Long pId = weatherHoursAir.getPId();
        // Leaving parameter 1 unbound when pId is null lets SQLite generate the key on insert; the
        // remaining null fields are likewise stored as NULL.
        if (pId != null) {
            databaseStatement.bindLong(1, pId.longValue());
        }
        String id = weatherHoursAir.getId();
        if (id != null) {
            databaseStatement.bindString(2, id);
        }
        String locationId = weatherHoursAir.getLocationId();
        if (locationId != null) {
            databaseStatement.bindString(3, locationId);
        }
        String aqi = weatherHoursAir.getAqi();
        if (aqi != null) {
            databaseStatement.bindString(4, aqi);
        }
        String pm25 = weatherHoursAir.getPm25();
        if (pm25 != null) {
            databaseStatement.bindString(5, pm25);
        }
        String pm10 = weatherHoursAir.getPm10();
        if (pm10 != null) {
            databaseStatement.bindString(6, pm10);
        }
        String so2 = weatherHoursAir.getSo2();
        if (so2 != null) {
            databaseStatement.bindString(7, so2);
        }
        String no2 = weatherHoursAir.getNo2();
        if (no2 != null) {
            databaseStatement.bindString(8, no2);
        }
        String co = weatherHoursAir.getCo();
        if (co != null) {
            databaseStatement.bindString(9, co);
        }
        String o3 = weatherHoursAir.getO3();
        if (o3 != null) {
            databaseStatement.bindString(10, o3);
        }
        String time = weatherHoursAir.getTime();
        if (time != null) {
            databaseStatement.bindString(11, time);
        }
        String primaryPollutant = weatherHoursAir.getPrimaryPollutant();
        if (primaryPollutant != null) {
            databaseStatement.bindString(12, primaryPollutant);
        }
        String quality = weatherHoursAir.getQuality();
        if (quality != null) {
            databaseStatement.bindString(13, quality);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for a raw Android SQLiteStatement; both need identical
     * index mapping.
     */
    @Override
    protected final void bindValues(SQLiteStatement sQLiteStatement, WeatherHoursAir weatherHoursAir) {
        sQLiteStatement.clearBindings();
        Long pId = weatherHoursAir.getPId();
        if (pId != null) {
            sQLiteStatement.bindLong(1, pId.longValue());
        }
        String id = weatherHoursAir.getId();
        if (id != null) {
            sQLiteStatement.bindString(2, id);
        }
        String locationId = weatherHoursAir.getLocationId();
        if (locationId != null) {
            sQLiteStatement.bindString(3, locationId);
        }
        String aqi = weatherHoursAir.getAqi();
        if (aqi != null) {
            sQLiteStatement.bindString(4, aqi);
        }
        String pm25 = weatherHoursAir.getPm25();
        if (pm25 != null) {
            sQLiteStatement.bindString(5, pm25);
        }
        String pm10 = weatherHoursAir.getPm10();
        if (pm10 != null) {
            sQLiteStatement.bindString(6, pm10);
        }
        String so2 = weatherHoursAir.getSo2();
        if (so2 != null) {
            sQLiteStatement.bindString(7, so2);
        }
        String no2 = weatherHoursAir.getNo2();
        if (no2 != null) {
            sQLiteStatement.bindString(8, no2);
        }
        String co = weatherHoursAir.getCo();
        if (co != null) {
            sQLiteStatement.bindString(9, co);
        }
        String o3 = weatherHoursAir.getO3();
        if (o3 != null) {
            sQLiteStatement.bindString(10, o3);
        }
        String time = weatherHoursAir.getTime();
        if (time != null) {
            sQLiteStatement.bindString(11, time);
        }
        String primaryPollutant = weatherHoursAir.getPrimaryPollutant();
        if (primaryPollutant != null) {
            sQLiteStatement.bindString(12, primaryPollutant);
        }
        String quality = weatherHoursAir.getQuality();
        if (quality != null) {
            sQLiteStatement.bindString(13, quality);
        }
    }

    /**
     * Creates an entity from thirteen columns starting at offset i, passing them to the
     * constructor in column order; for instance with i = 2 the time value is read from column 12.
     * NULL columns become null fields.
     */
    @Override
    public WeatherHoursAir readEntity(Cursor cursor, int i) {
        int i2 = i + 0;
        return new WeatherHoursAir(cursor.isNull(i2) ? null : Long.valueOf(cursor.getLong(i2)), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.isNull(i + 2) ? null : cursor.getString(i + 2), cursor.isNull(i + 3) ? null : cursor.getString(i + 3), cursor.isNull(i + 4) ? null : cursor.getString(i + 4), cursor.isNull(i + 5) ? null : cursor.getString(i + 5), cursor.isNull(i + 6) ? null : cursor.getString(i + 6), cursor.isNull(i + 7) ? null : cursor.getString(i + 7), cursor.isNull(i + 8) ? null : cursor.getString(i + 8), cursor.isNull(i + 9) ? null : cursor.getString(i + 9), cursor.isNull(i + 10) ? null : cursor.getString(i + 10), cursor.isNull(i + 11) ? null : cursor.getString(i + 11), cursor.isNull(i + 12) ? null : cursor.getString(i + 12));
    }

    /**
     * Refills an existing entity at the same offsets as the constructor-based version, so NULL
     * columns reset fields to null.
     */
    @Override
    public void readEntity(Cursor cursor, WeatherHoursAir weatherHoursAir, int i) {
        int i2 = i + 0;
        weatherHoursAir.setPId(cursor.isNull(i2) ? null : Long.valueOf(cursor.getLong(i2)));
        int i3 = i + 1;
        weatherHoursAir.setId(cursor.isNull(i3) ? null : cursor.getString(i3));
        int i4 = i + 2;
        weatherHoursAir.setLocationId(cursor.isNull(i4) ? null : cursor.getString(i4));
        int i5 = i + 3;
        weatherHoursAir.setAqi(cursor.isNull(i5) ? null : cursor.getString(i5));
        int i6 = i + 4;
        weatherHoursAir.setPm25(cursor.isNull(i6) ? null : cursor.getString(i6));
        int i7 = i + 5;
        weatherHoursAir.setPm10(cursor.isNull(i7) ? null : cursor.getString(i7));
        int i8 = i + 6;
        weatherHoursAir.setSo2(cursor.isNull(i8) ? null : cursor.getString(i8));
        int i9 = i + 7;
        weatherHoursAir.setNo2(cursor.isNull(i9) ? null : cursor.getString(i9));
        int i10 = i + 8;
        weatherHoursAir.setCo(cursor.isNull(i10) ? null : cursor.getString(i10));
        int i11 = i + 9;
        weatherHoursAir.setO3(cursor.isNull(i11) ? null : cursor.getString(i11));
        int i12 = i + 10;
        weatherHoursAir.setTime(cursor.isNull(i12) ? null : cursor.getString(i12));
        int i13 = i + 11;
        weatherHoursAir.setPrimaryPollutant(cursor.isNull(i13) ? null : cursor.getString(i13));
        int i14 = i + 12;
        weatherHoursAir.setQuality(cursor.isNull(i14) ? null : cursor.getString(i14));
    }

    /**
     * Ordinals here must equal the column positions above: Time has ordinal 10, so it binds as
     * parameter 11 and is read at offset i + 10.
     */
    public static class Properties {
        public static final Property Aqi = new Property(3, String.class, "aqi", false, "aqi");
        public static final Property Co = new Property(8, String.class, "co", false, "co");
        public static final Property Id = new Property(1, String.class, "id", false, "ID");
        public static final Property LocationId = new Property(2, String.class, "locationId", false, "locationId");
        public static final Property No2 = new Property(7, String.class, "no2", false, "no2");
        public static final Property O3 = new Property(9, String.class, "o3", false, "o3");
        /**
         * Marked as the primary key; its column here is spelled pId, whereas the daily table's key
         * column is pid.
         */
        public static final Property PId = new Property(0, Long.class, "pId", true, "pId");
        public static final Property Pm10 = new Property(5, String.class, "pm10", false, "pm10");
        public static final Property Pm25 = new Property(4, String.class, "pm25", false, "pm25");
        public static final Property PrimaryPollutant = new Property(11, String.class, "primaryPollutant", false, "primaryPollutant");
        public static final Property Quality = new Property(12, String.class, "quality", false, "quality");
        public static final Property So2 = new Property(6, String.class, "so2", false, "so2");
        public static final Property Time = new Property(10, String.class, "time", false, "time");
    }
}
