/*
 * Content provider over the "user" table of the database that DatabaseHelper opens. The request
 * URI never chooses the table; it is used only for change notifications to its observers. update
 * writes the row with _id 1 and inserts the values when no row was updated.
 */
package com.dalralia.ireadersdk.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import db.DatabaseHelper;

public class AccountProvider extends ContentProvider {

    public SQLiteDatabase database;


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Observers are notified only when at least one row was deleted.
        final int rows = database.delete("user", selection, selectionArgs);
        if (rows > 0 && getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rows;

    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is not used, and the caller gets back the same uri it passed in.
        database.insert("user", null, values);
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        database=new DatabaseHelper(getContext()).getWritableDatabase();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return database.query("user", projection, selection, selectionArgs, null, null, sortOrder, null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        // Only row _id = 1 is updated, and the selection and its arguments are not used. If no row
        // changed, the values are inserted instead, and 0 is still returned.
        final int rows = database.update("user", values, "_id = 1", null);
        if (rows > 0 && getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        } else {//不存在插入
            // The insert path sends its own change notification.
            insert(uri, values);
        }
        return rows;

    }

}
