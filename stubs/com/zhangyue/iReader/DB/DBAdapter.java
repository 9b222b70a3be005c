// Stand-in for the reader engine's database: its shelf of books, in SQLite. The shelf is served
// to the host by IreaderProvider, and each change is announced on that provider's Uri.
package com.zhangyue.iReader.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.zhangyue.iReader.app.IreaderApplication;
import com.zhangyue.iReader.read.Book.BookItem;

public class DBAdapter {
    static final String TABLE = "shelf";
    private static DBAdapter instance;
    private final Context context;
    final SQLiteDatabase database;

    private DBAdapter(Context context) {
        this.context = context;
        database = new SQLiteOpenHelper(context, "ireader_books.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, bookid INTEGER,"
                        + " name TEXT, path TEXT, coverpath TEXT, type INTEGER NOT NULL DEFAULT 0, ext_txt2 TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static synchronized DBAdapter getInstance() {
        if (instance == null) {
            instance = new DBAdapter(IreaderApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    static Uri shelfUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".IreaderProvider");
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public long insertBook(BookItem book) {
        ContentValues values = new ContentValues();
        values.put("bookid", book.mBookID);
        values.put("name", book.mName);
        values.put("path", book.mFile);
        long id = database.insert(TABLE, null, values);
        context.getContentResolver().notifyChange(shelfUri(context), null);
        return id;
    }
}
