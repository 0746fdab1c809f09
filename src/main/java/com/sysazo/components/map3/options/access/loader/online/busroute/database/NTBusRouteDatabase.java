/*
 * Defines the SQLite schema for a local bus route cache with two tables. The meta table holds a
 * serial and a JSON text per row. The main table holds a blob per row together with a line type, a
 * mesh and the time the row was written. The helper opens bus_route.db at version 1, and on a
 * version change in either direction it drops both tables and recreates them, so no cached row
 * survives a schema change.
 */
package com.sysazo.components.map3.options.access.loader.online.busroute.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class NTBusRouteDatabase extends SQLiteOpenHelper {
    /** DBデータベース名 */
    private static final String DATABASE_NAME = "bus_route.db";
    /** DBバージョン */
    private static final int DB_VERSION = 1;

    public NTBusRouteDatabase(Context context) {
        // No cursor factory is passed, so queries on this database use the default cursor.
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String metaTable = "CREATE TABLE " + Tables.META + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + MetaColumns.SERIAL + " TEXT NOT NULL,"
                + MetaColumns.META_JSON + " TEXT)";
        db.execSQL(metaTable);

        String mainTable = "CREATE TABLE " + Tables.MAIN + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + MainColumns.TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,"
                + MainColumns.LINE_TYPE + " TEXT,"
                + MainColumns.MESH + " TEXT,"
                + MainColumns.DATA + " BLOB)";
        db.execSQL(mainTable);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables must be dropped before onCreate runs, because its CREATE TABLE statements
        // have no IF NOT EXISTS and would fail on tables that already exist.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);

        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);

        onCreate(db);
    }

    /**
     * テーブル
     */
    public static interface Tables {
        String META = "meta";
        String MAIN = "main";
    }

    /**
     * メタテーブルカラム
     */
    public static interface MetaColumns {
        /** シリアル */
        final static String SERIAL = "serial";
        /** Meta情報 */
        final static String META_JSON = "meta_json";
    }

    /**
     * メインテーブルカラム
     */
    public static interface MainColumns {
        /** 更新日時 */
        String TIMESTAMP = "timestamp";
        /** 路線種別 */
        String LINE_TYPE = "line_type";
        /** mesh */
        String MESH = "mesh";
        /** データ */
        String DATA = "data";
    }

    /**
     * Each of these classes gives one name scope that holds the table's own column names together
     * with the platform _ID column.
     */
    public static class Meta implements MetaColumns, BaseColumns {}

    public static class Main implements MainColumns, BaseColumns {}

}
