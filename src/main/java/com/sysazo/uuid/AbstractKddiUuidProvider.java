/*
 * Abstract content provider that passes UUID operations to a UuidHelper built in onCreate with the
 * argument 3. insert, delete and query call the helper, while getType and update return null or 0
 * after a null check.
 */
package com.sysazo.uuid;

import uuidhelper.UuidHelper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public abstract class AbstractKddiUuidProvider extends ContentProvider {
    public UuidHelper helper;

    @Override
    public final int delete(Uri uri, String str, String[] strArr) {
        helper.deleteUuid();
        // The count is fixed at 0 and does not reflect what deleteUuid did.
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        // Throws NullPointerException when helper is still null, which is the case before
        // onCreate.
        helper.getClass();
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        helper.insertUuid(contentValues);
        return null;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        // helper is assigned only here, so onCreate must precede any query, insert or delete.
        helper = new UuidHelper(getContext(), 3);
        return true;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return helper.queryUuid(uri);
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        helper.getClass();
        return 0;
    }
}
