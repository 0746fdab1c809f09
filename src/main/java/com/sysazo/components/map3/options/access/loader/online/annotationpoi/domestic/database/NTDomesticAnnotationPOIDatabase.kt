/*
 * Defines the SQLite schema that caches annotation POI data: a meta table with a serial and a JSON
 * text per language, and a main table with a binary blob per language and mesh, stamped with a
 * time used for eviction. The helper opens the file at schema version 1. On any version change, up
 * or down, both tables are dropped and rebuilt through onCreate, so cached rows are thrown away
 * rather than migrated.
 */
package com.sysazo.components.map3.options.access.loader.online.annotationpoi.domestic.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.BaseColumns

class NTDomesticAnnotationPOIDatabase(context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DB_VERSION) {

    companion object {
        private const val DB_VERSION = 1
        private const val DATABASE_NAME = "annotation_poi.db"
    }

    object Meta : BaseColumns {
        const val LANGUAGE = "language"
        const val SERIAL = "serial"
        const val META_JSON = "meta_json"
    }

    object Main : BaseColumns {
        const val LANGUAGE = "language"
        const val MESH = "mesh"
        const val DATA = "data"
        const val TIMESTAMP = "timestamp"
    }

    interface Tables {
        companion object {
            const val META = "meta"
            const val MAIN = "main"
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // In the meta table, language and serial are required and meta_json may be null.
        db.execSQL("CREATE TABLE ${Tables.META} (" +
            "${BaseColumns._ID} INTEGER PRIMARY KEY," +
            "${Meta.LANGUAGE} TEXT NOT NULL," +
            "${Meta.SERIAL} TEXT NOT NULL," +
            Meta.META_JSON + " TEXT" +
            ")")
        // Rows inserted without a timestamp get the insert time from CURRENT_TIMESTAMP. The
        // provider evicts the oldest rows first by this column. Language and mesh are nullable
        // here; the provider's queries match on both.
        db.execSQL("CREATE TABLE ${Tables.MAIN} (" +
            "${BaseColumns._ID} INTEGER PRIMARY KEY," +
            "${Main.TIMESTAMP} TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL," +
            "${Main.LANGUAGE} TEXT," +
            Main.MESH + " TEXT," +
            Main.DATA + " BLOB" +
            ")")
    }

    /**
     * Dropping before onCreate is needed because onCreate uses plain CREATE TABLE, which fails if
     * the table already exists.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // アップグレード用途でなく作成
        db.execSQL("DROP TABLE IF EXISTS ${Tables.META}")
        db.execSQL("DROP TABLE IF EXISTS ${Tables.MAIN}")
        onCreate(db)
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // ダウングレード用途でなく作成
        db.execSQL("DROP TABLE IF EXISTS ${Tables.META}")
        db.execSQL("DROP TABLE IF EXISTS ${Tables.MAIN}")
        onCreate(db)
    }
}
