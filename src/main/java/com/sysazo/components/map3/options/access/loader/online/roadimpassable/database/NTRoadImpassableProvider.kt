/*
 * Wraps NTRoadImpassableDatabase with read, insert and delete operations for the meta and main
 * tables, running every public call under one ReentrantLock. Several locked methods call other
 * locked methods, as insertMetaData, findMainData and insertMainData do, which works because the
 * lock is reentrant. Database exceptions are caught and dropped, so reads fall back to null and
 * writes do nothing. The main table behaves as a bounded cache: reads refresh a row's timestamp,
 * and inserts first prune to the newest rows once the table reaches its limit.
 */
package com.sysazo.components.map3.options.access.loader.online.roadimpassable.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * DB操作クラス
 */
class NTRoadImpassableProvider(
    val context: Context
) {
    /**
     * Opens the database lazily; each method fetches readableDatabase or writableDatabase from it
     * when needed.
     */
    private val openHelper = NTRoadImpassableDatabase(context)

    /**
     * Guards every database access here; a thread already holding it can take it again, so nested
     * locked calls do not deadlock.
     */
    private val lock = ReentrantLock()

    /**
     * DBの破棄
     */
    fun destroy() {
        lock.withLock {
            try {
                // Fetching writableDatabase opens the database if it is not open yet, then closes
                // it; the helper reopens it on the next readableDatabase or writableDatabase
                // access.
                openHelper.writableDatabase.close()
            } catch (e: Exception) {
                // Do nothing.
            }
        }
    }

    /***************************************************************************
     * Metaデータ
     ***************************************************************************/

    /**
     * Metaデータの取得
     *
     * @return json
     */
    fun findMetaData(): String? {
        return lock.withLock {
            var meta: String? = null
            try {
                val db = openHelper.readableDatabase
                val cursor = db.rawQuery("SELECT * FROM ${NTRoadImpassableDatabase.Companion.Meta.TABLE_NAME}", null)
                val columnIndexOfJson = cursor.getColumnIndex(NTRoadImpassableDatabase.Companion.Meta.COLUMN_JSON)
                // Only the first row is read; insertMetaData clears the table before inserting, so
                // it normally holds one row, and an empty table leaves meta null.
                if (cursor.moveToNext()) {
                    meta = cursor.getString(columnIndexOfJson)
                }
                cursor.close()
            } catch (e: Exception) {
                // Do nothing.
            }
            // Null when the table is empty, the JSON column is null, or any database error
            // occurred.
            meta
        }
    }

    /**
     * Metaデータの挿入
     */
    fun insertMetaData(serial: String, metaJson: String) {
        lock.withLock {
            try {
                // 新規挿入時に既にあるデータは事前に削除しておく
                deleteMetaDataDatabase()
                val db = openHelper.writableDatabase
                val values = ContentValues().apply {
                    put(NTRoadImpassableDatabase.Companion.Meta.COLUMN_SERIAL, serial)
                    put(NTRoadImpassableDatabase.Companion.Meta.COLUMN_JSON, metaJson)
                }
                // _ID is omitted, so SQLite assigns it.
                db.insert(NTRoadImpassableDatabase.Companion.Meta.TABLE_NAME, null, values)
            } catch (e: Exception) {
                // Do nothing.
            }
        }
    }

    /**
     * Metaデータの削除
     */
    fun deleteMetaDataDatabase() {
        lock.withLock {
            // The nested withLock on the same lock only raises the hold count for this thread.
            deleteAllMetaData()
        }
    }

    /**
     * 全Metaデータを削除
     */
    fun deleteAllMetaData() {
        lock.withLock {
            try {
                val db = openHelper.writableDatabase
                // A null where clause deletes every row.
                db.delete(NTRoadImpassableDatabase.Companion.Meta.TABLE_NAME, null, null)
            } catch (e: Exception) {
                // Do nothing.
            }
        }
    }

    /***************************************************************************
     * Mainデータ
     ***************************************************************************/

    /**
     * Mainデータの取得
     *
     * @param mesh メッシュID
     * @return byte[]
     */
    fun findMainData(mesh: String): ByteArray? {
        return lock.withLock {
            var cursor: Cursor? = null
            var data: ByteArray? = null
            try {
                val db = openHelper.readableDatabase
                // The mesh is bound as a parameter; if several rows share it, only the first
                // returned is read.
                cursor = db.rawQuery("SELECT * FROM ${NTRoadImpassableDatabase.Companion.Main.TABLE_NAME} WHERE ${NTRoadImpassableDatabase.Companion.Main.COLUMN_MESH}=?", arrayOf(mesh))
                val columnIndexOfData = cursor.getColumnIndex(NTRoadImpassableDatabase.Companion.Main.COLUMN_DATA)
                if (cursor?.moveToNext() == true) {
                    data = cursor.getBlob(columnIndexOfData)
                }
                // Runs whether or not a row was found; it refreshes every row with this mesh so
                // that recently read meshes survive pruning, and for an unknown mesh it updates
                // nothing.
                updateTimeStamp(mesh)
                cursor?.close()
            } catch (e: Exception) {
                cursor?.close()
            }
            return@withLock data
        }
    }

    /**
     * Mainデータの挿入
     */
    fun insertMainData(mesh: String, data: ByteArray) {
        lock.withLock {
            try {
                // Example: with 999 rows no pruning happens and the insert makes 1000; the next
                // insert sees 1000, prunes down to the rows with the 200 newest timestamps, then
                // adds one.
                checkMainTableRecordSize()
                val db = openHelper.writableDatabase
                val values = ContentValues().apply {
                    put(NTRoadImpassableDatabase.Companion.Main.COLUMN_MESH, mesh)
                    put(NTRoadImpassableDatabase.Companion.Main.COLUMN_DATA, data)
                }
                // With no unique constraint, inserting a mesh that is already stored adds another
                // row instead of replacing it.
                db.insert(NTRoadImpassableDatabase.Companion.Main.TABLE_NAME, null, values)
            } catch (e: Exception) {
                // Do nothing.
            }
        }
    }

    /**
     * Mainデータの削除
     */
    fun deleteMainDataDatabase(meshName: String) {
        lock.withLock {
            try {
                val db = openHelper.writableDatabase
                // Removes every row whose mesh matches, not just one.
                db.delete(NTRoadImpassableDatabase.Companion.Main.TABLE_NAME, "${NTRoadImpassableDatabase.Companion.Main.COLUMN_MESH}=?", arrayOf(meshName))
            } catch (e: Exception) {
                // Do nothing.
            }
        }
    }

    /**
     * Mainデータの削除
     */
    fun deleteMainDataDatabase() {
        lock.withLock {
            deleteAllMainData()
        }
    }

    /**
     * 上限を超えていたら削除
     */
    private fun checkMainTableRecordSize() {
        // Called only from insertMainData while the lock is held, so it takes no lock itself.
        val db = openHelper.readableDatabase
        // queryNumEntries counts the rows of the whole table.
        val size = DatabaseUtils.queryNumEntries(db, NTRoadImpassableDatabase.Companion.Main.TABLE_NAME)
        if (size >= MAIN_TABLE_RECORD_LIMIT) {
            deleteMainData(200)
        }
    }

    /**
     * 古いデータを削除
     */
    fun deleteMainData(num: Int) {
        lock.withLock {
            try {
                val db = openHelper.writableDatabase
                // Deletes rows whose timestamp is not among the num newest timestamps; because
                // timestamps have one-second resolution, all rows sharing a kept timestamp stay,
                // so more than num rows can remain.
                db.delete(
                    NTRoadImpassableDatabase.Companion.Main.TABLE_NAME,
                    "${NTRoadImpassableDatabase.Companion.Main.COLUMN_TIMESTAMP} NOT IN " +
                            "(SELECT ${NTRoadImpassableDatabase.Companion.Main.COLUMN_TIMESTAMP} FROM ${NTRoadImpassableDatabase.Companion.Main.TABLE_NAME} ORDER BY ${NTRoadImpassableDatabase.Companion.Main.COLUMN_TIMESTAMP} DESC LIMIT ?)", arrayOf("$num")
                )
            } catch (e: Exception) {
                // Do nothing.
            }
        }
    }

    /**
     * タイムスタンプの更新
     */
    fun updateTimeStamp(mesh: String) {
        lock.withLock {
            try {
                val db = openHelper.writableDatabase
                // Sets every row with this mesh to the current time, which moves it to the newest
                // end of the order deleteMainData keeps.
                db.execSQL("UPDATE ${NTRoadImpassableDatabase.Companion.Main.TABLE_NAME} SET ${NTRoadImpassableDatabase.Companion.Main.COLUMN_TIMESTAMP}=CURRENT_TIMESTAMP WHERE ${NTRoadImpassableDatabase.Companion.Main.COLUMN_MESH}=?", arrayOf(mesh))
            } catch (e: Exception) {
                // Do nothing.
            }
        }
    }

    /**
     * 全Mainデータを削除
     */
    fun deleteAllMainData() {
        lock.withLock {
            try {
                val db = openHelper.writableDatabase
                db.delete(NTRoadImpassableDatabase.Companion.Main.TABLE_NAME, null, null)
            } catch (e: Exception) {
                // Do nothing.
            }
        }
    }

    companion object {
        /**
         * Row count at which insertMainData prunes the main table to the rows with the 200 newest
         * timestamps.
         */
        private const val MAIN_TABLE_RECORD_LIMIT = 1000
    }
}
