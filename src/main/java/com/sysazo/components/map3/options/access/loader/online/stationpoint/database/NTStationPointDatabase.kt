/*
 * Defines and creates the SQLite schema that caches station point data in two tables. The meta
 * table holds one JSON text per datum and serial. The main table holds a binary blob per datum,
 * serial and mesh, plus a timestamp. SQLiteOpenHelper calls onCreate on first open. On any version
 * change, both hooks drop the two tables and rebuild them empty, so no rows carry over.
 */
package com.sysazo.components.map3.options.access.loader.online.stationpoint.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.BaseColumns

/**
 * 駅ポイントに関わる情報を管理する SQLite のデータベースクラス
 */
internal class NTStationPointDatabase(context: Context):
    SQLiteOpenHelper(context, DATABASE_NAME, null, DB_VERSION) {

    companion object {
        private const val DATABASE_NAME = "station_point.db"

        /**
         * This value is stored in the database file; when it differs from the file's stored
         * version on open, onUpgrade or onDowngrade runs.
         */
        private const val DB_VERSION = 1
    }

    /**
     * Table names used both by the DDL here and by every query in NTStationPointProvider, so a
     * rename reaches both sides at once.
     */
    interface Tables {
        companion object {
            const val META: String = "meta"

            const val MAIN: String = "main"
        }
    }

    /**
     * Meta table columns; the _ID column comes from BaseColumns.
     */
    object Meta : BaseColumns {
        const val DATUM: String = "datum"

        const val SERIAL: String = "serial"

        const val META_JSON: String = "meta_json"
    }

    object Main : BaseColumns {
        /**
         * Filled by the column default on insert and reset by the provider on each successful
         * read; eviction removes the smallest values first.
         */
        const val TIMESTAMP: String = "timestamp"

        const val DATUM: String = "datum"

        const val SERIAL: String = "serial"

        const val MESH: String = "mesh"

        const val DATA: String = "data"
    }

    override fun onCreate(db: SQLiteDatabase) {
        val sb = StringBuilder()
        sb.append("CREATE TABLE ").append(Tables.META)
            .append(" (")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,")
                .append(Meta.DATUM).append(" TEXT NOT NULL,")
                .append(Meta.SERIAL).append(" TEXT NOT NULL,")
                .append(Meta.META_JSON).append(" TEXT")
                .append(")")
        db.execSQL(sb.toString())

        // Reuses the builder; without clearing it, the second statement would start with the text
        // of the first one.
        sb.clear()
        // CURRENT_TIMESTAMP is SQLite's UTC text in the form YYYY-MM-DD HH:MM:SS, so ordering by
        // this column as text also orders it by time.
        sb.append("CREATE TABLE ").append(Tables.MAIN)
            .append(" (")
            .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,")
            .append(Main.TIMESTAMP).append(" TIMESTAMP").append(" DEFAULT CURRENT_TIMESTAMP").append(" NOT NULL,")
            .append(Main.DATUM).append(" TEXT NOT NULL,")
            .append(Main.SERIAL).append(" TEXT NOT NULL,")
            .append(Main.MESH).append(" TEXT,")
            .append(Main.DATA).append(" BLOB")
            .append(")")
        db.execSQL(sb.toString())
    }

    /**
     * Drops and rebuilds both tables rather than migrating them, so all cached meta and main rows
     * are lost.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META)
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN)
        onCreate(db)
    }

    /**
     * Behaves the same as onDowngrade: whichever version step is taken, the cache starts empty
     * again.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META)
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN)
        onCreate(db)
    }
}
