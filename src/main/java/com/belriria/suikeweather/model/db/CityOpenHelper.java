/*
 * Opens a database through greenDAO's DaoMaster.OpenHelper, passing the context and database name
 * through unchanged.
 */
package com.belriria.suikeweather.model.db;

import android.content.Context;

import com.belriria.suikeweather.model.db.dao.DaoMaster;

public class CityOpenHelper extends DaoMaster.OpenHelper{
    public CityOpenHelper(Context context, String name) {
        super(context, name);
    }
}
