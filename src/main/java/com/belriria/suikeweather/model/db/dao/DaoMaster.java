/*
 * Creates, drops and registers the app's greenDAO tables and DAOs, and opens sessions over one
 * database. A DaoMaster wraps an open database and keeps one config per registered DAO class; each
 * newSession call hands that config map to a new DaoSession, which builds its own DAOs from it.
 * OpenHelper creates the tables when a database is first opened at schema version 2.
 * DevOpenHelper, on an upgrade, drops the tables listed in dropAllTables and recreates them, so
 * rows stored before the upgrade are lost.
 */
package com.belriria.suikeweather.model.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The version is also written as a literal 2 in the DaoMaster and OpenHelper constructors and
     * in the creation log message, so a schema bump must change all of them together.
     */
    public static final int SCHEMA_VERSION = 2;

    // The WeatherCityModel table is registered but not created or dropped here.
    public static void createAllTables(Database db, boolean ifNotExists) {
        NewsChannelDao.createTable(db, ifNotExists);
        WeatherAirDao.createTable(db, ifNotExists);
        WeatherAirDailyDao.createTable(db, ifNotExists);
        WeatherDailyDao.createTable(db, ifNotExists);
        WeatherHoursDao.createTable(db, ifNotExists);
        WeatherHoursAirDao.createTable(db, ifNotExists);
        WeatherLiveDao.createTable(db, ifNotExists);
        WeatherLiveAirDao.createTable(db, ifNotExists);
        WeatherSunDao.createTable(db, ifNotExists);
    }

    /**
     * The drops run one after another; with ifExists false, the first missing table throws and the
     * tables after it are left in place.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        NewsChannelDao.dropTable(db, ifExists);
        WeatherAirDao.dropTable(db, ifExists);
        WeatherAirDailyDao.dropTable(db, ifExists);
        WeatherDailyDao.dropTable(db, ifExists);
        WeatherHoursDao.dropTable(db, ifExists);
        WeatherHoursAirDao.dropTable(db, ifExists);
        WeatherLiveDao.dropTable(db, ifExists);
        WeatherLiveAirDao.dropTable(db, ifExists);
        WeatherSunDao.dropTable(db, ifExists);
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drops use IF EXISTS so an older database that lacks some table can still
            // upgrade; the recreation that follows runs without IF NOT EXISTS and relies on these
            // drops having removed every listed table.
            DaoMaster.dropAllTables(db, true);
            this.onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the named file and triggers onCreate or onUpgrade, so an
        // older installed database is wiped by this call; the returned session uses the Session
        // identity scope.
        Database db = (new DaoMaster.DevOpenHelper(context, name)).getWritableDb();
        DaoSession daoSession = (new DaoMaster(db)).newSession();
        return daoSession;
    }

    public DaoMaster(Database db) {
        super(db, 2);
        this.registerDaoClass(WeatherCityModelDao.class);
        this.registerDaoClass(NewsChannelDao.class);
        this.registerDaoClass(WeatherAirDao.class);
        this.registerDaoClass(WeatherAirDailyDao.class);
        this.registerDaoClass(WeatherDailyDao.class);
        this.registerDaoClass(WeatherHoursDao.class);
        this.registerDaoClass(WeatherHoursAirDao.class);
        this.registerDaoClass(WeatherLiveDao.class);
        this.registerDaoClass(WeatherLiveAirDao.class);
        this.registerDaoClass(WeatherSunDao.class);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase adapter, so both
        // constructors share the registration above.
        this(new StandardDatabase(db));
    }

    @Override
    public DaoSession newSession() {
        // With Session scope, loading the same key twice within one session returns the same
        // cached object instance.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, 2);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 2);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // ifNotExists is false here, so creating over a database that already holds one of
            // these tables throws.
            DaoMaster.createAllTables(db, false);
        }
    }
}
