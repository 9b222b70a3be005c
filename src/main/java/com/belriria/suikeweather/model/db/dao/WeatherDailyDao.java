/*
 * Maps WeatherDaily objects to rows of the Weather_daily SQLite table through greenDAO's
 * AbstractDao, which calls these hooks to create or drop the table, read the Long key, bind an
 * entity's fields to an insert or update statement, and build or refill an entity from a cursor
 * row. Every hook relies on one fixed column order: the generated key, then sixteen TEXT columns
 * from ID to humidity. That order is written out separately in the CREATE statement, in both
 * bindValues methods, in both readEntity methods and in the Properties ordinals, so adding or
 * moving a column means changing all of them together.
 */
package com.belriria.suikeweather.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belriria.suikeweather.model.bean.weather.WeatherDaily;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The entity type is WeatherDaily and its key type is Long, matching the INTEGER primary key
 * column that SQLite fills in on insert.
 */
public class WeatherDailyDao extends AbstractDao<WeatherDaily, Long> {
    /**
     * Must stay equal to the table name written as a literal in createTable and dropTable, which
     * do not read this constant.
     */
    public static final String TABLENAME = "Weather_daily";

    public WeatherDailyDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    /**
     * Passes the session on to AbstractDao so the DAO can be used as part of that session; the
     * one-argument form above leaves the session out.
     */
    public WeatherDailyDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * With ifNotExists set to true the statement adds IF NOT EXISTS, so calling it on a database
     * that already has the table does nothing instead of failing.
     */
    public static void createTable(Database database, boolean ifNotExists) {
        // Column order here defines the positions the rest of the class assumes: pid is column 0,
        // ID 1, locationId 2 and so on up to humidity at 16; every value except the key is stored
        // as TEXT, so temperatures and other figures come back as strings.
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"Weather_daily\" (\"pid\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ID\" TEXT,\"locationId\" TEXT,\"date\" TEXT,\"textDay\" TEXT,\"codeDay\" TEXT,\"textNight\" TEXT,\"codeNight\" TEXT,\"high\" TEXT,\"low\" TEXT,\"rainfall\" TEXT,\"precip\" TEXT,\"windDirection\" TEXT,\"windDirectionDegree\" TEXT,\"windSpeed\" TEXT,\"windScale\" TEXT,\"humidity\" TEXT);");
    }

    /**
     * With ifExists set to true the IF EXISTS clause makes dropping a table that is not there a
     * no-op rather than an SQL error.
     */
    public static void dropTable(Database database, boolean ifExists) {
        StringBuilder sb = new StringBuilder("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"Weather_daily\"");
        database.execSQL(sb.toString());
    }

    /**
     * Returns the entity's pId, or null either when the entity itself is null or when it has not
     * been inserted yet and so has no key.
     */
    @Override
    public Long getKey(WeatherDaily weatherDaily) {
        if (weatherDaily != null) {
            return weatherDaily.getPId();
        }
        return null;
    }

    /**
     * A row counts as having a key only once pId is set, which normally happens in
     * updateKeyAfterInsert after the first insert.
     */
    @Override
    public boolean hasKey(WeatherDaily weatherDaily) {
        return weatherDaily.getPId() != null;
    }

    /**
     * Returning true tells AbstractDao that these entities may have their fields written after
     * creation, which the three-argument readEntity below does through the setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The offset i is the cursor column where this entity's columns begin, so the key is read at i
     * + 0; a NULL in that column gives a null key instead of 0.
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
     * Called with the row id SQLite produced for the insert; storing it in pId lets later updates
     * and deletes find the same row, and the same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(WeatherDaily weatherDaily, long j) {
        weatherDaily.setPId(Long.valueOf(j));
        return Long.valueOf(j);
    }

    /**
     * Binds the entity for the statement AbstractDao prepares for this table; parameter n takes
     * the value of column n - 1, so pId goes to 1, ID to 2 and humidity to 17.
     */
    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, WeatherDaily weatherDaily) {
        // Statements can be executed again for another entity, so old bindings are cleared first;
        // without this, a field that is null now would still carry the value bound for the
        // previous entity.
        databaseStatement.clearBindings();
        Long pId = weatherDaily.getPId();
        // A null pId leaves parameter 1 unbound, so the key column gets NULL and SQLite assigns
        // the next AUTOINCREMENT id; a non-null pId writes that exact key.
        if (pId != null) {
            databaseStatement.bindLong(1, pId.longValue());
        }
        String id = weatherDaily.getId();
        // Each null field below is skipped in the same way and is stored as NULL, which readEntity
        // turns back into null rather than an empty string.
        if (id != null) {
            databaseStatement.bindString(2, id);
        }
        String locationId = weatherDaily.getLocationId();
        if (locationId != null) {
            databaseStatement.bindString(3, locationId);
        }
        String date = weatherDaily.getDate();
        if (date != null) {
            databaseStatement.bindString(4, date);
        }
        String textDay = weatherDaily.getTextDay();
        if (textDay != null) {
            databaseStatement.bindString(5, textDay);
        }
        String codeDay = weatherDaily.getCodeDay();
        if (codeDay != null) {
            databaseStatement.bindString(6, codeDay);
        }
        String textNight = weatherDaily.getTextNight();
        if (textNight != null) {
            databaseStatement.bindString(7, textNight);
        }
        String codeNight = weatherDaily.getCodeNight();
        if (codeNight != null) {
            databaseStatement.bindString(8, codeNight);
        }
        String high = weatherDaily.getHigh();
        if (high != null) {
            databaseStatement.bindString(9, high);
        }
        String low = weatherDaily.getLow();
        if (low != null) {
            databaseStatement.bindString(10, low);
        }
        String rainfall = weatherDaily.getRainfall();
        if (rainfall != null) {
            databaseStatement.bindString(11, rainfall);
        }
        String precip = weatherDaily.getPrecip();
        if (precip != null) {
            databaseStatement.bindString(12, precip);
        }
        String windDirection = weatherDaily.getWindDirection();
        if (windDirection != null) {
            databaseStatement.bindString(13, windDirection);
        }
        String windDirectionDegree = weatherDaily.getWindDirectionDegree();
        if (windDirectionDegree != null) {
            databaseStatement.bindString(14, windDirectionDegree);
        }
        String windSpeed = weatherDaily.getWindSpeed();
        if (windSpeed != null) {
            databaseStatement.bindString(15, windSpeed);
        }
        String windScale = weatherDaily.getWindScale();
        if (windScale != null) {
            databaseStatement.bindString(16, windScale);
        }
        String humidity = weatherDaily.getHumidity();
        if (humidity != null) {
            databaseStatement.bindString(17, humidity);
        }
    }

    /**
     * Same binding as the DatabaseStatement version above, for the case where AbstractDao works
     * with a plain Android SQLiteStatement; the two must bind the same indexes or inserts and
     * updates would differ by path.
     */
    @Override
    protected final void bindValues(SQLiteStatement sQLiteStatement, WeatherDaily weatherDaily) {
        sQLiteStatement.clearBindings();
        Long pId = weatherDaily.getPId();
        if (pId != null) {
            sQLiteStatement.bindLong(1, pId.longValue());
        }
        String id = weatherDaily.getId();
        if (id != null) {
            sQLiteStatement.bindString(2, id);
        }
        String locationId = weatherDaily.getLocationId();
        if (locationId != null) {
            sQLiteStatement.bindString(3, locationId);
        }
        String date = weatherDaily.getDate();
        if (date != null) {
            sQLiteStatement.bindString(4, date);
        }
        String textDay = weatherDaily.getTextDay();
        if (textDay != null) {
            sQLiteStatement.bindString(5, textDay);
        }
        String codeDay = weatherDaily.getCodeDay();
        if (codeDay != null) {
            sQLiteStatement.bindString(6, codeDay);
        }
        String textNight = weatherDaily.getTextNight();
        if (textNight != null) {
            sQLiteStatement.bindString(7, textNight);
        }
        String codeNight = weatherDaily.getCodeNight();
        if (codeNight != null) {
            sQLiteStatement.bindString(8, codeNight);
        }
        String high = weatherDaily.getHigh();
        if (high != null) {
            sQLiteStatement.bindString(9, high);
        }
        String low = weatherDaily.getLow();
        if (low != null) {
            sQLiteStatement.bindString(10, low);
        }
        String rainfall = weatherDaily.getRainfall();
        if (rainfall != null) {
            sQLiteStatement.bindString(11, rainfall);
        }
        String precip = weatherDaily.getPrecip();
        if (precip != null) {
            sQLiteStatement.bindString(12, precip);
        }
        String windDirection = weatherDaily.getWindDirection();
        if (windDirection != null) {
            sQLiteStatement.bindString(13, windDirection);
        }
        String windDirectionDegree = weatherDaily.getWindDirectionDegree();
        if (windDirectionDegree != null) {
            sQLiteStatement.bindString(14, windDirectionDegree);
        }
        String windSpeed = weatherDaily.getWindSpeed();
        if (windSpeed != null) {
            sQLiteStatement.bindString(15, windSpeed);
        }
        String windScale = weatherDaily.getWindScale();
        if (windScale != null) {
            sQLiteStatement.bindString(16, windScale);
        }
        String humidity = weatherDaily.getHumidity();
        if (humidity != null) {
            sQLiteStatement.bindString(17, humidity);
        }
    }

    /**
     * Builds a new entity from the seventeen columns starting at offset i; for example with i = 0
     * the date comes from column 3, and with i = 5 it comes from column 8. The constructor
     * arguments follow the same column order, and each NULL column becomes a null field.
     */
    @Override
    public WeatherDaily readEntity(Cursor cursor, int i) {
        int i2 = i + 0;
        return new WeatherDaily(cursor.isNull(i2) ? null : Long.valueOf(cursor.getLong(i2)), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.isNull(i + 2) ? null : cursor.getString(i + 2), cursor.isNull(i + 3) ? null : cursor.getString(i + 3), cursor.isNull(i + 4) ? null : cursor.getString(i + 4), cursor.isNull(i + 5) ? null : cursor.getString(i + 5), cursor.isNull(i + 6) ? null : cursor.getString(i + 6), cursor.isNull(i + 7) ? null : cursor.getString(i + 7), cursor.isNull(i + 8) ? null : cursor.getString(i + 8), cursor.isNull(i + 9) ? null : cursor.getString(i + 9), cursor.isNull(i + 10) ? null : cursor.getString(i + 10), cursor.isNull(i + 11) ? null : cursor.getString(i + 11), cursor.isNull(i + 12) ? null : cursor.getString(i + 12), cursor.isNull(i + 13) ? null : cursor.getString(i + 13), cursor.isNull(i + 14) ? null : cursor.getString(i + 14), cursor.isNull(i + 15) ? null : cursor.getString(i + 15), cursor.isNull(i + 16) ? null : cursor.getString(i + 16));
    }

    /**
     * Overwrites every field of an existing entity from the row at offset i instead of allocating
     * a new one, using the same offsets as the constructor-based readEntity above, so a NULL
     * column clears the matching field.
     */
    @Override
    public void readEntity(Cursor cursor, WeatherDaily weatherDaily, int i) {
        int i2 = i + 0;
        weatherDaily.setPId(cursor.isNull(i2) ? null : Long.valueOf(cursor.getLong(i2)));
        int i3 = i + 1;
        weatherDaily.setId(cursor.isNull(i3) ? null : cursor.getString(i3));
        int i4 = i + 2;
        weatherDaily.setLocationId(cursor.isNull(i4) ? null : cursor.getString(i4));
        int i5 = i + 3;
        weatherDaily.setDate(cursor.isNull(i5) ? null : cursor.getString(i5));
        int i6 = i + 4;
        weatherDaily.setTextDay(cursor.isNull(i6) ? null : cursor.getString(i6));
        int i7 = i + 5;
        weatherDaily.setCodeDay(cursor.isNull(i7) ? null : cursor.getString(i7));
        int i8 = i + 6;
        weatherDaily.setTextNight(cursor.isNull(i8) ? null : cursor.getString(i8));
        int i9 = i + 7;
        weatherDaily.setCodeNight(cursor.isNull(i9) ? null : cursor.getString(i9));
        int i10 = i + 8;
        weatherDaily.setHigh(cursor.isNull(i10) ? null : cursor.getString(i10));
        int i11 = i + 9;
        weatherDaily.setLow(cursor.isNull(i11) ? null : cursor.getString(i11));
        int i12 = i + 10;
        weatherDaily.setRainfall(cursor.isNull(i12) ? null : cursor.getString(i12));
        int i13 = i + 11;
        weatherDaily.setPrecip(cursor.isNull(i13) ? null : cursor.getString(i13));
        int i14 = i + 12;
        weatherDaily.setWindDirection(cursor.isNull(i14) ? null : cursor.getString(i14));
        int i15 = i + 13;
        weatherDaily.setWindDirectionDegree(cursor.isNull(i15) ? null : cursor.getString(i15));
        int i16 = i + 14;
        weatherDaily.setWindSpeed(cursor.isNull(i16) ? null : cursor.getString(i16));
        int i17 = i + 15;
        weatherDaily.setWindScale(cursor.isNull(i17) ? null : cursor.getString(i17));
        int i18 = i + 16;
        weatherDaily.setHumidity(cursor.isNull(i18) ? null : cursor.getString(i18));
    }

    /**
     * Describes each field as (ordinal, Java type, property name, primary key flag, column name);
     * ordinals must equal the column positions used in bindValues and readEntity, so Date with
     * ordinal 3 is bind parameter 4 and cursor offset i + 3.
     */
    public static class Properties {
        public static final Property Date = new Property(3, String.class, "date", false, "date");
        public static final Property High = new Property(8, String.class, "high", false, "high");
        public static final Property Humidity = new Property(16, String.class, "humidity", false, "humidity");
        /**
         * The column name is upper-case ID, unlike the field name id, and that is how the CREATE
         * statement spells it too.
         */
        public static final Property Id = new Property(1, String.class, "id", false, "ID");
        public static final Property LocationId = new Property(2, String.class, "locationId", false, "locationId");
        public static final Property Low = new Property(9, String.class, "low", false, "low");
        /**
         * The only property flagged as the primary key; its column is lower-case pid, matching the
         * CREATE statement.
         */
        public static final Property PId = new Property(0, Long.class, "pId", true, "pid");
        public static final Property Precip = new Property(11, String.class, "precip", false, "precip");
        public static final Property Rainfall = new Property(10, String.class, "rainfall", false, "rainfall");
        public static final Property TextDay = new Property(4, String.class, "textDay", false, "textDay");
        public static final Property TextNight = new Property(6, String.class, "textNight", false, "textNight");
        public static final Property WindDirection = new Property(12, String.class, "windDirection", false, "windDirection");
        public static final Property WindDirectionDegree = new Property(13, String.class, "windDirectionDegree", false, "windDirectionDegree");
        public static final Property WindScale = new Property(15, String.class, "windScale", false, "windScale");
        public static final Property WindSpeed = new Property(14, String.class, "windSpeed", false, "windSpeed");
        public static final Property CodeDay = new Property(5, String.class, "codeDay", false, "codeDay");
        public static final Property CodeNight = new Property(7, String.class, "codeNight", false, "codeNight");
    }
}
