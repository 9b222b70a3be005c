/*
 * Gives the weather-cache DAOs one place for key handling. Subclasses call bindRecord at the start
 * of bindValues and readRecord at the start of readEntity, then handle their own columns from
 * position 3 and offset 2. The Long pid doubles as the greenDAO key, filled in after insert and
 * tested by hasKey.
 */
package com.belriria.suikeweather.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belriria.suikeweather.model.bean.weather.WeatherRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Key handling shared by the weather-cache DAOs whose tables start with "pid" INTEGER PRIMARY KEY
 * AUTOINCREMENT and "locationId" TEXT: a row without pId gets SQLite's next id on insert.
 */
public abstract class WeatherRecordDao<T extends WeatherRecord> extends AbstractDao<T, Long> {

    public WeatherRecordDao(DaoConfig config) {
        super(config);
    }

    public WeatherRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Clears the statement, then binds pId (left unbound when null) and locationId. */
    protected void bindRecord(DatabaseStatement stmt, T entity) {
        // greenDAO reuses compiled statements, so without this clear a null field would keep the
        // previous entity's value instead of binding NULL.
        stmt.clearBindings();
        Long pId = entity.getPId();
        if (pId != null) {
            stmt.bindLong(1, pId);
        }
        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(2, locationId);
        }
    }

    protected void readRecord(Cursor cursor, T entity, int offset) {
        // Goes through readKey so a NULL pid column becomes null rather than 0.
        entity.setPId(readKey(cursor, offset));
        entity.setLocationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        // Wraps the raw statement so subclasses implement only the DatabaseStatement overload.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        // Writing the new rowid back lets the same entity be updated or deleted by key after
        // insert.
        entity.setPId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(T entity) {
        return entity != null ? entity.getPId() : null;
    }

    @Override
    public boolean hasKey(T entity) {
        return entity.getPId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
