/*
 * Wraps the road width SQLite helper as a small cache: data blobs are stored and looked up by mesh
 * name, and the meta table holds a serial and its JSON. Every public method is synchronized on the
 * provider, and the private helpers are called only from inside those methods, so they run under
 * the same lock. Each lookup refreshes the timestamp of its mesh, and each insert first trims the
 * table, so the rows least recently inserted or read are evicted once the count reaches the limit.
 * Database errors are caught inside each method: writes then do nothing, and lookups return null.
 */
package com.sysazo.components.map3.options.access.loader.online.roadwidth.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.provider.BaseColumns

internal class NTRoadWidthProvider(context: Context) {
    /** DBヘルパー */
    private val openHelper: NTRoadWidthDatabase
    init {
        this.openHelper = NTRoadWidthDatabase(context)
    }

    companion object {
        /** メインデータテーブル 保存最大数 */
        private const val MAIN_TABLE_RECORD_MAX = 1000
    }

    /**
     * メインデータテーブル 最大レコード数チェック
     */
    private fun checkMainTableRecordSize() {
        // Counts the rows in the main table. At 1000 or more, 200 of the oldest are removed; for
        // example, 1000 rows become 800, and the pending insert then makes 801.
        val recordNum = DatabaseUtils.queryNumEntries(openHelper.getReadableDatabase(), NTRoadWidthDatabase.Tables.MAIN)
        if (recordNum >= MAIN_TABLE_RECORD_MAX) {
            deleteMainData(MAIN_TABLE_RECORD_MAX/5)
        }
    }

    /**
     * 古い順に指定したレコード数を削除する
     * @param deleteNum 削除するレコード数
     */
    private fun deleteMainData(deleteNum: Int) {
        try {
            val db = openHelper.getWritableDatabase()
            // Deletes the rows whose ids are the first deleteNum ids when sorted by timestamp,
            // oldest first. Because reads refresh the timestamp, meshes that were read recently
            // are kept. The limit is bound as a string argument.
            db.delete(NTRoadWidthDatabase.Tables.MAIN,
                      NTRoadWidthDatabase.Tables.MAIN + "." + BaseColumns._ID + " IN (" +
                              "SELECT " + BaseColumns._ID + " FROM " + NTRoadWidthDatabase.Tables.MAIN + " ORDER BY " +
                              NTRoadWidthDatabase.Main.TIMESTAMP + " LIMIT ?" + ");",
                      arrayOf("" + deleteNum))
        } catch (e: Exception) {
        }
    }

    /**
     * タイムスタンプ更新
     * @param mesh mesh
     */
    private fun updateTimeStamp(mesh: String) {
        try {
            val db = openHelper.getWritableDatabase()
            // Sets every row for this mesh to the current time, which moves it to the back of the
            // eviction order in deleteMainData.
            db.execSQL("UPDATE " + NTRoadWidthDatabase.Tables.MAIN + " SET " + NTRoadWidthDatabase.Main.TIMESTAMP + "=CURRENT_TIMESTAMP WHERE " + NTRoadWidthDatabase.Main.MESH + "=?", arrayOf(mesh))
        } catch (e: Exception) {
        }
    }

    /**
     * Mainテーブルをすべて削除する
     */
    @Synchronized
    fun deleteAllMainData(){
        try {
            val db = openHelper.getWritableDatabase()
            // A null where clause removes every row in the main table.
            db.delete(NTRoadWidthDatabase.Tables.MAIN, null, null)
        } catch (e: Exception) {
        }
    }
    /**
     * Metaテーブルをすべて削除する
     */
    @Synchronized
    fun deleteAllMetaData() {
        try {
            val db = openHelper.getWritableDatabase()
            db.delete(NTRoadWidthDatabase.Tables.META, null, null)
        } catch (e: Exception) {
        }
    }

    /**
     * mainテーブル データ削除
     * @param meshName mesh名
     */
    @Synchronized
    fun deleteMainDataDatabase(meshName: String) {
        try {
            val db = openHelper.getWritableDatabase()
            // Removes every row for this mesh, including duplicates left by repeated inserts.
            db.delete(NTRoadWidthDatabase.Tables.MAIN, NTRoadWidthDatabase.Main.MESH + " = ?", arrayOf(meshName))
        } catch (e: Exception) {
        }
    }

    /**
     * Metaテーブル データ削除
     */
    @Synchronized
    fun deleteMetaDataDatabase() {
        // Calls the other synchronized method on the same thread; the lock is reentrant, so this
        // nested call does not block.
        deleteAllMetaData()
    }

    /**
     * データベース破棄
     */
    @Synchronized
    fun destroy() {
        try {
            openHelper.writableDatabase.close()
        } catch (e: Exception) {
        }
    }

    /**
     * メインデータ取得
     *
     * @param mesh mesh
     * @return data データ
     */
    @Synchronized
    fun findMainData(mesh: String): ByteArray? {
        var dataByte: ByteArray? = null
        var cursor: Cursor? = null
        try {
            val db = openHelper.getReadableDatabase()
            // A mesh can have several rows, because inserts never replace existing ones; only the
            // first row the cursor returns is used.
            cursor = db.rawQuery("SELECT * FROM " + NTRoadWidthDatabase.Tables.MAIN + " WHERE (" + NTRoadWidthDatabase.Main.MESH + "=?)", arrayOf(mesh))
            val dataIdx = cursor.getColumnIndex(NTRoadWidthDatabase.Main.DATA)
            if (cursor.moveToNext()) {
                dataByte = cursor.getBlob(dataIdx)
            }
            // Runs even when no row matched; in that case the update changes nothing.
            updateTimeStamp(mesh)
        } catch (e: Exception) {
            return dataByte
        } finally {
            // Closes the cursor on every path, including the early return in the catch block.
            cursor?.close()
        }
        return dataByte
    }

    /**
     * MetaData取得
     *
     * @return metaData メタデータ
     */
    @Synchronized
    fun findMetaData(): String? {
        var meta: String? = null
        var cursor: Cursor? = null
        try {
            val db = openHelper.getReadableDatabase()
            // Reads only the first row. insertMetaData clears the table before each insert, so
            // normally only one row exists.
            cursor = db.rawQuery("SELECT * FROM " + NTRoadWidthDatabase.Tables.META, null)
            val metaIdx = cursor.getColumnIndex(NTRoadWidthDatabase.Meta.META_JSON)
            if (cursor.moveToNext()) {
                meta = cursor.getString(metaIdx)
            }
        } catch (e: Exception) {
            return null
        } finally {
            cursor?.close()
        }
        return meta
    }

    /**
     * メインデータ保存
     *
     * @param mesh mesh
     * @param data データ
     */
    @Synchronized
    fun insertMainData(mesh: String, data: ByteArray) {
        try {
            // Trims before inserting, so the row being added can never be one of those evicted.
            checkMainTableRecordSize()
            val db = openHelper.getWritableDatabase()
            val values = ContentValues()
            values.put(NTRoadWidthDatabase.Main.MESH, mesh)
            values.put(NTRoadWidthDatabase.Main.DATA, data)
            // Always adds a new row, even if the mesh already exists. The timestamp column takes
            // its default.
            db.insert(NTRoadWidthDatabase.Tables.MAIN, null, values)
        } catch (e: Exception) {
            return
        }
    }

    /**
     * メタデータ保存
     *
     * @param serial   serial
     * @param metaJson metaJson
     */
    @Synchronized
    fun insertMetaData(serial: String, metaJson: String) {
        try {
            // Clears the previous metadata so that findMetaData reads this serial and JSON.
            deleteMetaDataDatabase()
            val db = openHelper.getWritableDatabase()
            val values = ContentValues()
            values.put(NTRoadWidthDatabase.Meta.SERIAL, serial)
            values.put(NTRoadWidthDatabase.Meta.META_JSON, metaJson)
            db.insert(NTRoadWidthDatabase.Tables.META, null, values)
        } catch (e: Exception) {
            return
        }
    }
}
