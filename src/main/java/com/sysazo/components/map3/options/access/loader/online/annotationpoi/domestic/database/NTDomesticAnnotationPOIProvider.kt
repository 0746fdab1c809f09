/*
 * Wraps the annotation POI database in instance-synchronized calls that read, insert and delete
 * rows keyed by language, and by mesh for the main table. The main table works as a bounded cache.
 * insertMainData first counts its rows and removes the oldest batch once the cap is reached.
 * findMainData refreshes the timestamp of the rows it reads, so recently read meshes are evicted
 * last. Every database exception is caught and dropped, so a failing read returns null and a
 * failing write has no effect. All calls share one open helper, which destroy closes.
 */
package com.sysazo.components.map3.options.access.loader.online.annotationpoi.domestic.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.provider.BaseColumns
import com.sysazo.components.map3.options.access.loader.online.annotationpoi.domestic.database.NTDomesticAnnotationPOIDatabase.Tables

class NTDomesticAnnotationPOIProvider(context: Context) {

    companion object {
        /**
         * The eviction check compares the row count against this cap. Each eviction removes 20% of
         * it.
         */
        private const val MAIN_TABLE_RECORD_MAX = 1000
    }

    private val openHelper = NTDomesticAnnotationPOIDatabase(context)

    /**
     * Worked example: with 1000 rows, 1000 * 0.2 = 200 of the oldest rows are deleted, leaving
     * 800. The insert that follows brings the table to 801. At 999 rows nothing is deleted, and
     * the insert reaches 1000.
     */
    private fun checkMainTableRecordSize() {
        val recordSize = DatabaseUtils.queryNumEntries(openHelper.readableDatabase, Tables.MAIN)
        if (recordSize >= MAIN_TABLE_RECORD_MAX) {
            val deleteNum = (MAIN_TABLE_RECORD_MAX * 0.2).toInt()
            deleteMainData(deleteNum)
        }
    }

    /**
     * mainテーブルからnumの総数だけtimestampが古いレコードをデータベースから削除する.
     *
     * @param num レコードの削除総数
     */
    private fun deleteMainData(num: Int) {
        try {
            // The subquery picks the ids of the num rows with the smallest timestamps, and the
            // outer delete removes those ids. CURRENT_TIMESTAMP has one-second resolution, and the
            // query has no tie-breaker, so which rows go among equal timestamps is left to SQLite.
            openHelper.writableDatabase.delete(Tables.MAIN,
                "${Tables.MAIN}.${BaseColumns._ID} IN (" +
                    "SELECT ${BaseColumns._ID} FROM ${Tables.MAIN} ORDER BY ${NTDomesticAnnotationPOIDatabase.Main.TIMESTAMP} LIMIT ?" +
                    ");",
                arrayOf("" + num))
        } catch (e: Exception) {
            // 失敗
        }
    }

    /**
     * 更新時刻の変更.
     *
     * @param lang     言語
     * @param mesh     メッシュ
     */
    private fun updateTimeStamp(lang: String, mesh: String) {
        try {
            // Sets the timestamp to now on every row that matches both language and mesh. If no
            // row matches, it changes nothing.
            openHelper.writableDatabase.execSQL("UPDATE ${Tables.MAIN} SET ${NTDomesticAnnotationPOIDatabase.Main.TIMESTAMP}=CURRENT_TIMESTAMP WHERE ${NTDomesticAnnotationPOIDatabase.Main.LANGUAGE}=? AND ${NTDomesticAnnotationPOIDatabase.Main.MESH}=?", arrayOf(lang,
                mesh))
        } catch (e: Exception) {
        }
    }

    @Synchronized
    fun deleteAllMainData() {
        try {
            openHelper.writableDatabase.delete(Tables.MAIN, null, null)
        } catch (e: Exception) {
            // 失敗
        }
    }

    @Synchronized
    fun deleteAllMetaData() {
        try {
            openHelper.writableDatabase.delete(Tables.META, null, null)
        } catch (e: Exception) {
            // 失敗
        }
    }

    /**
     * Removes one mesh for a language. The overload below removes every mesh of that language.
     */
    @Synchronized
    fun deleteMainDataDatabase(lang: String, meshName: String) {
        try {
            openHelper.writableDatabase.delete(Tables.MAIN, "${NTDomesticAnnotationPOIDatabase.Main.LANGUAGE} = ? AND ${NTDomesticAnnotationPOIDatabase.Main.MESH} = ?", arrayOf(lang, meshName))
        } catch (e: Exception) {
            // 失敗
        }
    }

    @Synchronized
    fun deleteMainDataDatabase(lang: String) {
        try {
            openHelper.writableDatabase.delete(Tables.MAIN, "${NTDomesticAnnotationPOIDatabase.Main.LANGUAGE} = ?", arrayOf(lang))
        } catch (e: Exception) {
            // 失敗
        }
    }

    @Synchronized
    fun deleteMetaDataDatabase(lang: String) {
        try {
            openHelper.writableDatabase.delete(Tables.META, "${NTDomesticAnnotationPOIDatabase.Meta.LANGUAGE} = ?", arrayOf(lang))
        } catch (e: Exception) {
            // 失敗
        }
    }

    @Synchronized
    fun destroy() {
        try {
            openHelper.writableDatabase.close()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the DATA blob of the first row the cursor yields for this language and mesh. It
     * returns null if there is no match or if any step throws.
     */
    @Synchronized
    fun findMainData(lang: String, mesh: String): ByteArray? {
        var res: ByteArray? = null
        var c: Cursor? = null
        try {
            c = openHelper.readableDatabase.rawQuery("""
                SELECT * FROM ${Tables.MAIN}
            WHERE (${NTDomesticAnnotationPOIDatabase.Main.LANGUAGE}=? AND ${NTDomesticAnnotationPOIDatabase.Main.MESH}=?)
            """.trimIndent(), arrayOf(lang, mesh))
            val index = c.getColumnIndex(NTDomesticAnnotationPOIDatabase.Main.DATA)
            if (c.moveToNext()) {
                res = c.getBlob(index)
            }
            // Runs even when no row was found. For a hit, this marks the mesh as the newest, so
            // checkMainTableRecordSize deletes it last.
            updateTimeStamp(lang, mesh)
        } catch (e: Exception) {
            // 失敗
        } catch (e: Throwable) {
            // 失敗
        } finally {
            c?.close()
        }
        return res
    }

    @Synchronized
    fun findMetaData(lang: String): String? {
        var res: String? = null
        var c: Cursor? = null
        try {
            c = openHelper.readableDatabase.rawQuery("""
                SELECT * FROM ${Tables.META}
            WHERE (${NTDomesticAnnotationPOIDatabase.Meta.LANGUAGE}=?)
            """.trimIndent(), arrayOf(lang))
            val index = c.getColumnIndex(NTDomesticAnnotationPOIDatabase.Meta.META_JSON)
            if (c.moveToNext()) {
                res = c.getString(index)
            }
        } catch (e: Exception) {
            // 失敗
        } catch (e: Throwable) {
            // 失敗
        } finally {
            c?.close()
        }
        return res
    }

    /**
     * データ情報を追加する.
     *
     * @param lang     言語
     * @param mesh     メッシュ
     * @param data     データ
     */
    @Synchronized
    fun insertMainData(lang: String,
                       mesh: String, data: ByteArray) {
        try {
            // Eviction runs before the insert. The insert does not replace an existing row for the
            // same language and mesh, so storing a mesh again adds another row.
            checkMainTableRecordSize()

            val sqLiteDatabase = openHelper.writableDatabase
            val values = ContentValues()
            values.put(NTDomesticAnnotationPOIDatabase.Main.LANGUAGE, lang)
            values.put(NTDomesticAnnotationPOIDatabase.Main.MESH, mesh)
            values.put(NTDomesticAnnotationPOIDatabase.Main.DATA, data)

            sqLiteDatabase.insert(Tables.MAIN, null, values)
        } catch (e: Exception) {
            // 失敗
        }
    }

    /**
     * メタ情報を追加する.
     *
     * @param lang     言語
     * @param serial   シリアル
     * @param metaJson json
     */
    @Synchronized
    fun insertMetaData(lang: String, serial: String, metaJson: String) {
        try {
            val sqLiteDatabase = openHelper.writableDatabase
            val values = ContentValues()
            values.put(NTDomesticAnnotationPOIDatabase.Meta.LANGUAGE, lang)
            values.put(NTDomesticAnnotationPOIDatabase.Meta.SERIAL, serial)
            values.put(NTDomesticAnnotationPOIDatabase.Meta.META_JSON, metaJson)

            sqLiteDatabase.insert(Tables.META, null, values)
        } catch (e: Exception) {
            // 失敗
        }
    }
}
