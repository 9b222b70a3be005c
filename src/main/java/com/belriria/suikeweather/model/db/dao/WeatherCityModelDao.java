/*
 * Maps WeatherCityModel rows through greenDAO, using the int id as a Long key alongside five
 * nullable text columns. Both bindValues overloads end in the DatabaseStatement one, so a single
 * binding serves plain SQLite statements too. Read offsets 0 to 5 and bind positions 1 to 6 follow
 * the ordinals in Properties. They are one apart because cursor columns count from 0 and statement
 * parameters from 1.
 */
package com.belriria.suikeweather.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belriria.suikeweather.model.bean.city.WeatherCityModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Reads the WeatherCityModel table of the bundled city database (assets/weather_city.db),
 * which ships with its rows; DaoMaster neither creates nor drops it. id is the row key.
 */
public class WeatherCityModelDao extends AbstractDao<WeatherCityModel, Long> {
    public static final String TABLENAME = "WeatherCityModel";

    public WeatherCityModelDao(DaoConfig config) {
        super(config);
    }

    public WeatherCityModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherCityModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherCityModel entity) {
        // Clearing first makes each skipped null below bind as SQL NULL, rather than a value left
        // from an earlier use of the same statement.
        stmt.clearBindings();
        // id is a primitive int, so it is bound unconditionally; there is no unset case to skip.
        stmt.bindLong(1, entity.getId());
        String cityid = entity.getCityid();
        if (cityid != null) {
            stmt.bindString(2, cityid);
        }
        String thirdcityid = entity.getThirdcityid();
        if (thirdcityid != null) {
            stmt.bindString(3, thirdcityid);
        }
        String belongto = entity.getBelongto();
        if (belongto != null) {
            stmt.bindString(4, belongto);
        }
        String cityshort = entity.getCityshort();
        if (cityshort != null) {
            stmt.bindString(5, cityshort);
        }
        // Index rule example: phonetic has ordinal 5, so it binds at position 6 and is read back
        // at offset + 5.
        String phonetic = entity.getPhonetic();
        if (phonetic != null) {
            stmt.bindString(6, phonetic);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public WeatherCityModel readEntity(Cursor cursor, int offset) {
        WeatherCityModel entity = new WeatherCityModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherCityModel entity, int offset) {
        // Read with getInt to fit the entity's int field, while readKey reads the same column as a
        // long for the key.
        entity.setId(cursor.getInt(offset + 0));
        // A NULL column comes back as null, mirroring the null-skipping in bindValues, so missing
        // values round-trip as null.
        entity.setCityid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThirdcityid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBelongto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityshort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhonetic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(WeatherCityModel entity, long rowId) {
        // Narrows SQLite's rowid to the entity's int id and returns the full rowid as the greenDAO
        // key.
        entity.setId((int) rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(WeatherCityModel entity) {
        // A null entity yields a null key; otherwise the int id is boxed.
        return entity != null ? Long.valueOf(entity.getId()) : null;
    }

    @Override
    public boolean hasKey(WeatherCityModel entity) {
        // Every entity counts as keyed, because an int id has no unset value.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        public static final Property Id = new Property(0, int.class, "id", true, "id");
        public static final Property Cityid = new Property(1, String.class, "cityid", false, "cityid");
        public static final Property Thirdcityid = new Property(2, String.class, "thirdcityid", false, "thirdcityid");
        public static final Property Belongto = new Property(3, String.class, "belongto", false, "belongto");
        public static final Property Cityshort = new Property(4, String.class, "cityshort", false, "cityshort");
        public static final Property Phonetic = new Property(5, String.class, "phonetic", false, "phonetic");
    }
}
