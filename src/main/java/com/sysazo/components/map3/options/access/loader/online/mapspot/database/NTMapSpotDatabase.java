/*
 * Opens an SQLite database with one table whose rows hold an id, a creation timestamp, a tag, a
 * mesh and a text data column. A schema version change in either direction drops the table and
 * recreates it empty, so stored rows are discarded rather than migrated. Column names are shared
 * through Main, which combines MainColumns with the _ID column from BaseColumns.
 */
package com.sysazo.components.map3.options.access.loader.online.mapspot.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * マップスポット文字のDBヘルパークラス.
 */
public class NTMapSpotDatabase extends SQLiteOpenHelper {

    /** DB名. */
    private static final String DATABASE_NAME = "map_spot_lettering.db";

    /** DBバージョン. */
    private static final int DB_VERSION = 1;

    /**
     * コンストラクタ.
     *
     * @param context
     */
    public NTMapSpotDatabase(final Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    /**
     * DB生成時処理.
     * 
     * @param db
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // The timestamp defaults to local time at insert, so callers need not supply it; an
        // INTEGER PRIMARY KEY column is SQLite's rowid alias and is assigned automatically.
        db.execSQL("" + "CREATE TABLE " + Tables.MAIN + " ("
                + Main._ID + " INTEGER PRIMARY KEY,"
                + Main.TIMESTAMP + " TIMESTAMP DEFAULT (DATETIME('now','localtime')) NOT NULL,"
                + Main.TAG + " TEXT,"
                + Main.MESH + " TEXT,"
                + Main.DATA + " TEXT"
                + ")");
    }

    /**
     * テーブル情報を返却する.
     */
    public interface Tables {
        String MAIN = "main";
    }

    /**
     * テーブルのカラム情報.
     */
    public interface MainColumns {
        String TIMESTAMP = "timestamp";

        String TAG = "tag";

        String MESH = "mesh";

        String DATA = "data";
    }

    /**
     * テーブルのキー情報.
     */
    public static class Main implements MainColumns, BaseColumns {
    }

    /**
     * DBダウングレード時処理.
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // The drop must come first because the CREATE TABLE in onCreate has no IF NOT EXISTS and
        // would fail on an existing table.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        onCreate(db);
    }

    /**
     * DBアップグレード時処理.
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // With DB_VERSION at 1 this runs only after the constant is raised, and every existing row
        // is lost then.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        onCreate(db);
    }

}
