package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The account database behind AccountProvider: one "user" table, whose row _id = 1 is the
 * signed-in reader account.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String COLUMN_USER_NAME = "userName";

    public DatabaseHelper(Context context) {
        super(context, "ireader_account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_USER_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
