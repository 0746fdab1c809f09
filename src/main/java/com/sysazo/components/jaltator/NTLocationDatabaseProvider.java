/*
 * Provider whose getType returns null and onCreate returns false, while query, insert, update and
 * delete each throw a NullPointerException, since throw null throws one.
 */
package com.sysazo.components.jaltator;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class NTLocationDatabaseProvider extends ContentProvider {

    @Override
    public final int delete(Uri uri, String s, String[] strings) {
        // Callers get a NullPointerException rather than a row count.
        throw null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        throw null;
    }

    @Override
    public final boolean onCreate() {
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        throw null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        throw null;
    }
}
