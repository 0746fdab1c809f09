/*
 * Abstract content provider that routes UUID operations to a private UuidHelper built in onCreate
 * with the argument 2. Unlike the sibling providers, its methods are not final, so subclasses may
 * override them.
 */
package com.sysazo.uuid;

import uuidhelper.UuidHelper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public abstract class AbstractSysazoUuidProvider extends ContentProvider {
    private UuidHelper mHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        mHelper.deleteUuid();
        // Returns 0 even if the helper deleted something.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // getClass() serves as a null check on mHelper, failing before onCreate has run.
        mHelper.getClass();
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        mHelper.insertUuid(values);
        return null;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        // mHelper is private and set only here, so a subclass overriding onCreate must call this
        // version or every other method hits a null helper.
        mHelper = new UuidHelper(getContext(), 2);
        return true;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return mHelper.queryUuid(uri);
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        mHelper.getClass();
        return 0;
    }
}
