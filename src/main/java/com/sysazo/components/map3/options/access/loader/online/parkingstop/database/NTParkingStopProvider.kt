/*
 * Wraps the parking-stop cache database behind read, insert and delete calls that are all
 * synchronized on the instance, so each public call runs alone. The main table acts as a bounded
 * cache of blobs per mesh: insertMainData first trims the oldest fifth once the row count reaches
 * the cap, and findMainData refreshes the timestamp of the mesh it reads, so rows that are read
 * stay longer. insertMetaData clears the meta table before each insert. Database errors are caught
 * and dropped, so a failure shows only as a null result or a missing row.
 */
package com.sysazo.components.map3.options.access.loader.online.parkingstop.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.provider.BaseColumns

internal class NTParkingStopProvider
/**
 * コンストラクタ
 *
 * @param context コンテキスト
 */
(context: Context) {

    // The helper is created here but opens the file only on the first readableDatabase or
    // writableDatabase access.
    private val sqLiteOpenHelper = NTParkingStopDatabase(context)

    /**
     * テーブルのレコード削除.
     *
     * @param num 削除レコード件数
     */
    private fun deleteMainData(num: Int) {
        try {
            // The subquery picks the ids of the num rows with the oldest timestamps, and only
            // those rows are deleted.
            sqLiteOpenHelper.writableDatabase.delete(
                NTParkingStopDatabase.Tables.MAIN,
                "${NTParkingStopDatabase.Tables.MAIN}._id IN (SELECT ${BaseColumns._ID}" +
                        " FROM ${NTParkingStopDatabase.Tables.MAIN}" +
                        " ORDER BY ${NTParkingStopDatabase.Main.TIMESTAMP} LIMIT ?);",
                arrayOf("" + num)
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * レコードの登録数を確認.
     */
    private fun checkMainTableRecordSize() {
        val mainRecordSize = DatabaseUtils.queryNumEntries(
            sqLiteOpenHelper.readableDatabase,
            NTParkingStopDatabase.Tables.MAIN
        )
        // With the cap of 1000, reaching 1000 rows deletes 1000 / 5 = 200 of the oldest, leaving
        // 800 before the new row is added.
        if (mainRecordSize >= MAIN_TABLE_RECORD_MAX) {
            deleteMainData(MAIN_TABLE_RECORD_MAX / 5)
        }
    }

    /**
     * レコードのタイムスタンプ更新.
     * @param mesh メッシュコード.
     */
    private fun updateTimeStamp(mesh: String) {
        try {
            // Touches every row with this mesh, moving them to the back of the eviction order.
            sqLiteOpenHelper.writableDatabase.execSQL(
                "UPDATE ${NTParkingStopDatabase.Tables.MAIN} SET ${NTParkingStopDatabase.Main.TIMESTAMP}=CURRENT_TIMESTAMP WHERE ${NTParkingStopDatabase.Main.MESH}=?",
                arrayOf<Any>(mesh)
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * メインデータベースの全削除.
     */
    @Synchronized
    fun deleteAllMainData() {
        try {
            sqLiteOpenHelper.writableDatabase.delete(
                NTParkingStopDatabase.Tables.MAIN, null, null
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * メタデータベースの全削除.
     */
    @Synchronized
    fun deleteAllMetaData() {
        try {
            sqLiteOpenHelper.writableDatabase.delete(
                NTParkingStopDatabase.Tables.META, null, null
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * メインデータベースの削除.
     *
     * @param meshName 削除するメッシュコード
     */
    @Synchronized
    fun deleteMainDataDatabase(meshName: String) {
        try {
            // Removes every row for the mesh, duplicates included.
            sqLiteOpenHelper.writableDatabase.delete(
                NTParkingStopDatabase.Tables.MAIN, "${NTParkingStopDatabase.Main.MESH} = ?", arrayOf(meshName)
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * メタデータベースの削除.
     */
    @Synchronized
    fun deleteMetaDataDatabase() {
        // The nested synchronized call does not block, because the lock is reentrant.
        deleteAllMetaData()
    }

    /**
     * データベースの終了.
     */
    @Synchronized
    fun destroy() {
        try {
            sqLiteOpenHelper.writableDatabase.close()
        } catch (ignored: Exception) {
        }

    }

    /**
     * メインデータの取得.
     *
     * @param mesh 検索するメッシュコード
     * @return 駐車場情報
     */
    @Synchronized
    fun findMainData(mesh: String): ByteArray? {
        var cursor: Cursor? = null
        var byteArray: ByteArray? = null
        try {
            cursor = sqLiteOpenHelper.readableDatabase.rawQuery(
                "SELECT * FROM ${NTParkingStopDatabase.Tables.MAIN} WHERE (${NTParkingStopDatabase.Main.MESH}=?)",
                arrayOf(mesh)
            )
            // Only the first matching row is read; if the mesh is absent, byteArray stays null.
            val index = cursor.getColumnIndex(NTParkingStopDatabase.Main.DATA)
            if (cursor.moveToNext()) {
                byteArray = cursor.getBlob(index)
            }
            // Runs even when nothing matched, in which case the update changes no rows.
            updateTimeStamp(mesh)
        } catch (ignored: Exception) {
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return byteArray
    }

    /**
     * メタデータの取得.
     *
     * @return メタデータ
     */
    @Synchronized
    fun findMetaData(): String? {
        var cursor: Cursor? = null
        var meta: String? = null
        try {
            cursor = sqLiteOpenHelper.readableDatabase.rawQuery(
                "SELECT * FROM ${NTParkingStopDatabase.Tables.META}",
                null
            )
            val index = cursor.getColumnIndex(NTParkingStopDatabase.Meta.META_JSON)
            // Reads only the first row; an empty table leaves meta null.
            if (cursor.moveToNext()) {
                meta = cursor.getString(index)
            }
        } catch (ignored: Exception) {
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }

        return meta
    }

    /**
     * メインデータの登録.
     *
     * @param mesh メッシュコード文字列
     * @param data 登録するバイト配列
     */
    @Synchronized
    fun insertMainData(mesh: String, data: ByteArray) {
        try {
            // Trimming before the insert keeps the table at no more than MAIN_TABLE_RECORD_MAX
            // rows when the deletions succeed; a row already stored for the same mesh is kept, and
            // this adds another.
            checkMainTableRecordSize()
            val database = sqLiteOpenHelper.writableDatabase
            val contentValues = ContentValues()
            contentValues.put(NTParkingStopDatabase.Main.MESH, mesh)
            contentValues.put(NTParkingStopDatabase.Main.DATA, data)
            database.insert(NTParkingStopDatabase.Tables.MAIN, null, contentValues)
        } catch (ignored: Exception) {
        }

    }

    /**
     * メタデータの登録.
     * @param serial   シリアル
     * @param metaJson メタ情報
     */
    @Synchronized
    fun insertMetaData(serial: String, metaJson: String) {
        try {
            // Clearing first lets the new serial and JSON replace any earlier pair.
            deleteMetaDataDatabase()
            val database = sqLiteOpenHelper.writableDatabase
            val contentValues = ContentValues()
            contentValues.put(NTParkingStopDatabase.Meta.SERIAL, serial)
            contentValues.put(NTParkingStopDatabase.Meta.META_JSON, metaJson)
            database.insert(NTParkingStopDatabase.Tables.META, null, contentValues)
        } catch (ignored: Exception) {
        }

    }

    // MAIN_TABLE_RECORD_MAX both triggers eviction and sets its batch size to one fifth of the
    // cap.
    companion object {
        /**
         * メインテーブルの最大レコード件数.
         */
        private const val MAIN_TABLE_RECORD_MAX = 1000
    }

}
