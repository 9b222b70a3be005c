/*
 * Maps NewsChannel objects to rows of the NEWS_CHANNEL table for greenDAO. The static methods
 * create and drop the table. greenDAO calls the bind methods to fill insert and update statements
 * and the read methods to turn cursor rows back into objects. The autoincrement _id column is the
 * key, and updateKeyAfterInsert writes it back into channelId.
 */
package com.belriria.suikeweather.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belriria.suikeweather.model.bean.news.NewsChannel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NewsChannelDao extends AbstractDao<NewsChannel, Long> {
    public static final String TABLENAME = "NEWS_CHANNEL";

    public NewsChannelDao(DaoConfig config) {
        super(config);
    }

    public NewsChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_CHANNEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ID\" INTEGER NOT NULL ,\"name\" TEXT);");
        // Because of the unique index on ID, two channels with the same id cannot both be stored;
        // a second insert of that id fails the index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_NEWS_CHANNEL_ID ON \"NEWS_CHANNEL\" (\"ID\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_CHANNEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsChannel entity) {
        // Statements are reused, so clearing comes first: a null channelId or name then leaves its
        // slot NULL instead of the previous entity's value, and a NULL _id lets SQLite assign the
        // next row id.
        stmt.clearBindings();
        Long channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindLong(1, channelId);
        }

        // id is a primitive int and is always bound, which matches the NOT NULL column.
        stmt.bindLong(2, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsChannel entity) {
        stmt.clearBindings();
        Long channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindLong(1, channelId.longValue());
        }

        stmt.bindLong(2, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row: offset+0 is _id,
        // offset+1 is ID and offset+2 is name, the same order as CREATE TABLE and bind slots 1 to
        // 3.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public NewsChannel readEntity(Cursor cursor, int offset) {
        NewsChannel entity = new NewsChannel(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.getInt(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsChannel entity, int offset) {
        entity.setChannelId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(NewsChannel entity, long rowId) {
        // Stores the row id of a fresh insert in channelId, so later updates and deletes find the
        // row.
        entity.setChannelId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(NewsChannel entity) {
        return entity != null ? entity.getChannelId() : null;
    }

    @Override
    public boolean hasKey(NewsChannel entity) {
        return entity.getChannelId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * Each property's ordinal equals its cursor position after offset and is one less than its
         * bind slot; true marks the key column.
         */
        public static final Property ChannelId = new Property(0, Long.class, "channelId", true, "_id");
        public static final Property Id = new Property(1, Integer.TYPE, "id", false, "ID");
        public static final Property Name = new Property(2, String.class, "name", false, "name");
    }
}
