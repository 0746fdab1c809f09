/*
 * Defines the SQLite schema for a local road width store: a meta table that holds a serial and a
 * JSON string, and a main table that holds byte blobs keyed by mesh text, each with an automatic
 * timestamp. The helper creates both tables the first time the database file is opened. On any
 * version change, up or down, it drops both tables and rebuilds them empty, so no stored rows
 * survive a DB_VERSION change. Table and column names are shared constants, so callers build their
 * queries from the same strings.
 */
package com.sysazo.components.map3.options.access.loader.online.roadwidth.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.BaseColumns

/**
 * DataBaseヘルパー
 */
class NTRoadWidthDatabase(context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DB_VERSION) {

    /**
     * DBテーブル
     */
    interface Tables {
        companion object {
            /** META */
            const val META = "meta"
            /** メインデータ */
            const val MAIN = "main"
        }
    }

    /**
     * META_DATAテーブルカラム
     */
    object Meta : BaseColumns {
        /** serial */
        const val SERIAL = "serial"
        /** metaJson */
        const val META_JSON = "meta_json"
    }

    /**
     * MAIN_DATAテーブルカラム
     */
    object Main : BaseColumns {
        /** timestamp */
        const val TIMESTAMP = "timestamp"
        /** mesh */
        const val MESH = "mesh"
        /** データ */
        const val DATA = "data"
    }

    /**
     * Builds both CREATE statements with one StringBuilder and runs them on the new database, the
     * meta table first.
     */
    override fun onCreate(db: SQLiteDatabase) {
        val stringBuilder = StringBuilder()
        val metaSql =
                stringBuilder.append("CREATE TABLE ").append(Tables.META).append(" (")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,")
                .append(Meta.SERIAL).append(" TEXT NOT NULL,")
                .append(Meta.META_JSON).append(" TEXT)").toString()
        // Clears the builder so the main table statement does not start with the meta statement's
        // text.
        stringBuilder.setLength(0)
        // The timestamp defaults to the time of insert, so rows get a time without the caller
        // setting one; the provider sorts on it to find the oldest rows.
        val mainSql =
                stringBuilder.append("CREATE TABLE ").append(Tables.MAIN).append(" (")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,")
                .append(Main.TIMESTAMP).append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,")
                .append(Main.MESH).append(" TEXT,")
                .append(Main.DATA).append(" BLOB)").toString()
        db.execSQL(metaSql)
        db.execSQL(mainSql)
    }

    /**
     * A downgrade is handled the same way as an upgrade: both tables are dropped and recreated,
     * and all cached data and metadata are lost.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META)
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN)
        onCreate(db)
    }

    /**
     * Any upgrade discards every row instead of migrating, so the cache starts empty after a
     * schema change.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META)
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN)
        onCreate(db)
    }

    companion object {
        private const val DATABASE_NAME = "road_width.db"
        /**
         * Changing this value makes the next open call onUpgrade or onDowngrade, which wipes both
         * tables.
         */
        private const val DB_VERSION: Int = 1
    }
}
