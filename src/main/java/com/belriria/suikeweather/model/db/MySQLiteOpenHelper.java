package com.belriria.suikeweather.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belriria.suikeweather.model.db.dao.DaoMaster;

/**
 * Opens weather.db. It only holds cached weather, so a schema change rebuilds the tables through
 * DevOpenHelper's upgrade rather than migrating rows.
 */
public class MySQLiteOpenHelper extends DaoMaster.DevOpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
