/*
 * Defines the SQLite schema for a local store of impassable-road data: a meta table holding a
 * serial and JSON text, and a main table holding binary data keyed by a mesh string with a
 * timestamp. SQLiteOpenHelper calls onCreate when the database file is first created, and calls
 * onUpgrade or onDowngrade when the stored version differs from DATABASE_VERSION; both of those
 * drop the two tables and rebuild them.
 */
package com.sysazo.components.map3.options.access.loader.online.roadimpassable.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.BaseColumns

/**
 * 通行不可データのDB
 */
class NTRoadImpassableDatabase(
    context: Context
) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(
            "CREATE TABLE ${Meta.TABLE_NAME} (" +
                    "${BaseColumns._ID} INTEGER PRIMARY KEY," +
                    "${Meta.COLUMN_SERIAL} TEXT NOT NULL," +
                    "${Meta.COLUMN_JSON} TEXT" +
                    ")"
        )

        // The timestamp is filled with the current UTC time, to the second, whenever an insert
        // omits it, which the provider relies on for age ordering; mesh has no uniqueness
        // constraint.
        db?.execSQL(
            "CREATE TABLE ${Main.TABLE_NAME} (" +
                    "${BaseColumns._ID} INTEGER PRIMARY KEY," +
                    "${Main.COLUMN_TIMESTAMP} TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL," +
                    "${Main.COLUMN_MESH} TEXT," +
                    "${Main.COLUMN_DATA} BLOB" +
                    ")"
        )
    }

    /**
     * Any version change discards all stored rows rather than migrating them.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS ${Meta.TABLE_NAME}")
        db?.execSQL("DROP TABLE IF EXISTS ${Main.TABLE_NAME}")
        onCreate(db)
    }

    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS ${Meta.TABLE_NAME}")
        db?.execSQL("DROP TABLE IF EXISTS ${Main.TABLE_NAME}")
        onCreate(db)
    }

    companion object {
        /**
         * Changing this number makes existing installs drop and rebuild both tables on their next
         * open.
         */
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "road_impassable.db"

        /**
         * Metaテーブル
         */
        object Meta : BaseColumns {
            const val TABLE_NAME = "meta"
            const val COLUMN_SERIAL = "serial"
            const val COLUMN_JSON = "meta_json"
        }

        /**
         * Mainテーブル
         */
        object Main : BaseColumns {
            const val TABLE_NAME = "main"
            const val COLUMN_TIMESTAMP = "timestamp"
            const val COLUMN_MESH = "mesh"
            const val COLUMN_DATA = "data"
        }
    }
}
