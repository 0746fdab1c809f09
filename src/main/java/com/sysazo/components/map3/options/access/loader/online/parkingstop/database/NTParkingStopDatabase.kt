/*
 * Defines the SQLite schema for a local cache with two tables: a meta table holding a serial
 * string and a JSON text, and a main table holding a binary blob per mesh text plus a timestamp.
 * SQLiteOpenHelper calls onCreate on first open, and calls onUpgrade or onDowngrade when VERSION
 * differs from the version stored in the file; both of those drop every row and rebuild the
 * tables.
 */
package com.sysazo.components.map3.options.access.loader.online.parkingstop.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.BaseColumns

internal class NTParkingStopDatabase(context: Context?) : SQLiteOpenHelper(
    context, NAME, null, VERSION
) {

    object Meta : BaseColumns {
        const val SERIAL = "serial"
        const val META_JSON = "meta_json"
    }

    object Main : BaseColumns {
        const val TIMESTAMP = "timestamp"
        const val MESH = "mesh"
        const val DATA = "data"
    }

    interface Tables {
        companion object {
            const val META = "meta"
            const val MAIN = "main"
        }
    }

    override fun onCreate(db: SQLiteDatabase) {

        db.execSQL(
            "CREATE TABLE " + Tables.META + " ("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                    + Meta.SERIAL + " TEXT NOT NULL,"
                    + Meta.META_JSON + " TEXT)"
        )

        db.execSQL(
            "CREATE TABLE " + Tables.MAIN + " ("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                    + Main.TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,"
                    + Main.MESH + " TEXT,"
                    + Main.DATA + " BLOB)"
        )
    }

    /**
     * Existing cached data is discarded rather than migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META)
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN)
        onCreate(db)
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META)
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN)
        onCreate(db)
    }

    companion object {
        /**
         * Changing this value makes existing installs go through onUpgrade or onDowngrade, which
         * wipes both tables.
         */
        private const val VERSION = 1
        private const val NAME = "parking_stop.db"
    }

}
