/*
 * Wraps NTStationPointDatabase behind one lock, so its public reads, inserts and deletes run one
 * at a time. Meta rows hold a JSON string per datum. Main rows hold a byte array per datum, serial
 * and mesh name, and a successful main lookup refreshes the matching row's timestamp. Each main
 * insert first checks the row count and evicts the 200 rows with the oldest timestamps, so the
 * least recently read or written entries leave first. Insert and delete methods catch and drop
 * exceptions, so callers get no sign of a failed write.
 */
package com.sysazo.components.map3.options.access.loader.online.stationpoint.database

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.provider.BaseColumns
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.NTStationPointKey
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 駅ポイントに関わる情報を管理する SQLite のプロバイダクラス
 */
internal class NTStationPointProvider(context: Context) {

    /**
     * readableDatabase and writableDatabase open the file on first use, running onCreate or the
     * version hooks at that point.
     */
    private val openHelper = NTStationPointDatabase(context)

    /**
     * Taken by each public method; the private helpers do not take it and are called only from
     * inside a locked block.
     */
    private val lock = ReentrantLock()

    companion object {
        // Eviction threshold. At 1000 rows, an insert deletes 200 and then adds one, leaving 801;
        // at 999 rows it just adds one, reaching 1000.
        private const val MAIN_TABLE_RECORD_MAX = 1000
    }

    /**
     * 設定された [NTDatum] に応じて DB と DB テーブルに格納されるカラム名を取得します
     *
     * @param datum 座標系
     * @return 座標系に対応した DB と DB テーブルに格納されるカラム名
     */
    private fun toColumnString(datum: NTDatum) = when(datum) {
        // These strings match the URL path segments in NTStationPointUriBuilder; rows stored under
        // one string are found only by that same string.
        NTDatum.TOKYO -> "tokyo"
        NTDatum.WGS84 -> "wgs84"
    }

    /**
     * 駅ポイントのメタデータを検索する
     *
     * 検索条件は座標系で、検索に一致したデータがヒットすればそのデータを返す
     *
     * @param key 座標系を表現するキー
     * @return 検索に一致したデータを返却する (一致したデータがない場合はヌルを返すので nullable)
     */
    fun findMetaData(key: NTStationPointKey): String? {
        val sb = StringBuilder()
        val dbName = NTStationPointDatabase.Tables.META
        sb.append("SELECT *")
            .append(" FROM ").append(dbName)
            .append(" WHERE (${NTStationPointDatabase.Meta.DATUM}=?)")

        var json: String? = null
        lock.withLock {
            val reader = openHelper.readableDatabase
            val cursor = reader.rawQuery(sb.toString(), arrayOf(toColumnString(key.datum)))
            try {
                // Looked up by name because the query selects every column.
                val metaJsonIndex = cursor.getColumnIndex(NTStationPointDatabase.Meta.META_JSON)
                // Only the first matching row is read; if several rows share the datum, the query
                // sets no order among them.
                if (cursor.moveToFirst()) {
                    json = cursor.getString(metaJsonIndex)
                }
            } catch (ignored: Exception) {
            } finally {
                // Closed in finally so the cursor is released even when reading the column throws.
                cursor.close()
            }
        }
        // Null when no row matched, when the JSON column was null, or when reading it threw.
        return json
    }

    /**
     * 駅ポイントのメタデータを破棄する
     */
    fun deleteAllMetaData() {
        // Removes the meta rows of every datum, not only one.
        lock.withLock {
            try {
                val sb = StringBuilder()
                val dbName = NTStationPointDatabase.Tables.META
                sb.append("DELETE FROM ").append(dbName)
                openHelper.writableDatabase.execSQL(sb.toString())
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * 駅ポイントのメタデータを DB に登録する
     *
     * @param key [NTDatum]
     * @param serial 図柄
     * @param metaJson DB に登録する JSON 文字列
     */
    fun insertMetaData(key: NTStationPointKey, serial: String, metaJson: String) {
        // Adds a new row on each call; SQLite assigns _ID as the integer primary key.
        lock.withLock {
            try {
                val writer = openHelper.writableDatabase
                val values = ContentValues()
                values.put(NTStationPointDatabase.Meta.DATUM, toColumnString(key.datum))
                values.put(NTStationPointDatabase.Meta.SERIAL, serial)
                values.put(NTStationPointDatabase.Meta.META_JSON, metaJson)
                writer.insert(NTStationPointDatabase.Tables.META, null, values)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * 駅ポイントのメインデータを検索する
     *
     * 検索条件は座標系、図柄、メッシュ名。
     * 検索に一致したデータがヒットすればそのデータを返す。
     *
     * @param key 座標系を表現するキー
     * @param serial 図柄
     * @param meshName メッシュ名
     * @return 検索に一致したデータを返却する (一致したデータがない場合はヌルを返すので nullable)
     */
    fun findMainData(key: NTStationPointKey, serial: String, meshName: String): ByteArray? {
        val sb = StringBuilder()
        val dbName = NTStationPointDatabase.Tables.MAIN
        sb.append("SELECT *")
            .append(" FROM ").append(dbName)
            .append(" WHERE (${NTStationPointDatabase.Main.DATUM}=?)")
            .append(" AND (${NTStationPointDatabase.Main.SERIAL}=?)")
            .append(" AND (${NTStationPointDatabase.Main.MESH}=?)")

        var data: ByteArray? = null
        lock.withLock {
            val reader = openHelper.readableDatabase
            // Datum, serial and mesh must all match; the arguments follow the order of the three
            // placeholders.
            val cursor = reader.rawQuery(sb.toString(), arrayOf(toColumnString(key.datum), serial, meshName))
            try {
                // Index of the DATA blob column.
                val metaJsonIndex = cursor.getColumnIndex(NTStationPointDatabase.Main.DATA)
                if (cursor.moveToFirst()) {
                    data = cursor.getBlob(metaJsonIndex)
                    // Runs while the lock is still held, so a read counts as recent use and pushes
                    // the row back in eviction order.
                    updateTimeStamp(key, serial, meshName)
                }
            } catch (ignored: Exception) {
            } finally{
                cursor.close()
            }
        }
        // Null when nothing matched or reading failed.
        return data
    }

    /**
     * 該当データにタイムスタンプを更新する
     *
     * @param key 座標系
     * @param serial 図柄
     * @param meshName メッシュ名
     */
    private fun updateTimeStamp(key: NTStationPointKey, serial: String, meshName: String) {
        // Updates every row matching the three keys. Because this method has its own catch, a
        // failed update is ignored and the lookup still returns its data.
        try {
            val sb = StringBuilder()
            sb.append("UPDATE ").append(NTStationPointDatabase.Tables.MAIN)
            // CURRENT_TIMESTAMP has one-second resolution, so rows touched within the same second
            // end up with equal timestamps.
            sb.append(" SET ").append(NTStationPointDatabase.Main.TIMESTAMP).append("=CURRENT_TIMESTAMP")
            sb.append(" WHERE ").append(NTStationPointDatabase.Main.DATUM).append("=?")
            sb.append(" AND ").append(NTStationPointDatabase.Main.SERIAL).append("=?")
            sb.append(" AND ").append(NTStationPointDatabase.Main.MESH).append("=?")
            openHelper.writableDatabase.execSQL(sb.toString(), arrayOf(toColumnString(key.datum), serial, meshName))
        } catch (ignored: Exception) {
        }
    }

    /**
     * 駅ポイントのメインデータを DB に登録する
     *
     * @param key [NTDatum]
     * @param serial 図柄
     * @param meshName メッシュ名
     * @param pbfData DB に登録する ByteArray データ
     */
    fun insertMainData(key: NTStationPointKey, serial: String, meshName: String, pbfData: ByteArray) {
        lock.withLock {
            try {
                // Runs under the same lock as the insert, so the count, delete and insert are not
                // interleaved with other calls through this provider.
                checkMainTableRecordSize()
                val writer = openHelper.writableDatabase
                val values = ContentValues()
                values.put(NTStationPointDatabase.Main.DATUM, toColumnString(key.datum))
                values.put(NTStationPointDatabase.Main.SERIAL, serial)
                values.put(NTStationPointDatabase.Main.MESH, meshName)
                values.put(NTStationPointDatabase.Main.DATA, pbfData)
                writer.insert(NTStationPointDatabase.Tables.MAIN, null, values)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * メインテーブルに格納するデータが上限以上保存されているかチェックする
     *
     * 上限以上のレコードが保存されているなら、昔のデータから200個分削除する
     */
    private fun checkMainTableRecordSize() {
        // Counts all main rows across every datum and serial.
        if (DatabaseUtils.queryNumEntries(openHelper.readableDatabase, NTStationPointDatabase.Tables.MAIN) >= MAIN_TABLE_RECORD_MAX) {
            // Removes a fixed 200 rows, not just enough to drop below the limit.
            deleteMainData(200)
        }
    }
    /**
     * 駅ポイントのメインデータを破棄する
     *
     * 保存されている時間が古い方から指定数削除します
     *
     * @param count 指定数
     */
    private fun deleteMainData(count: Int) {
        try {
            val dbName = NTStationPointDatabase.Tables.MAIN
            val sb = StringBuilder()
            // WHERE clause for delete(): selects rows whose _ID is among the count smallest
            // timestamps. For example, with count 200 and 1000 rows, the 200 oldest go.
            sb.append("$dbName.${BaseColumns._ID} IN (SELECT ${BaseColumns._ID}")
                .append(" FROM ").append(dbName)
                .append(" ORDER BY ${NTStationPointDatabase.Main.TIMESTAMP} LIMIT ?)")
            openHelper.writableDatabase.delete(dbName, sb.toString(), arrayOf(count.toString()))
        } catch (ignored: Exception) {
        }
    }

    /**
     * 駅ポイントのメインデータを破棄する
     */
    fun deleteAllMainData() {
        // Clears the whole main table for every datum.
        lock.withLock {
            try {
                val sb = StringBuilder()
                val dbName = NTStationPointDatabase.Tables.MAIN
                sb.append("DELETE FROM ").append(dbName)
                openHelper.writableDatabase.execSQL(sb.toString())
            } catch (ignored: Exception) {
            }
        }
    }


    /**
     * 駅ポイントのメインデータを破棄する
     *
     * 指定座標系、図柄、メッシュ名を元に検索し、
     * 該当するデータを削除する
     *
     * @param key [NTStationPointKey]
     * @param serial 図柄
     * @param meshName メッシュ名
     */
    fun deleteMainData(key: NTStationPointKey, serial: String, meshName: String) {
        lock.withLock {
            try {
                val sb = StringBuilder()
                val dbName = NTStationPointDatabase.Tables.MAIN
                // Uses the same three-key match as findMainData, so it removes every row that
                // lookup could return.
                sb.append("${NTStationPointDatabase.Main.DATUM} = ? AND ")
                    .append("${NTStationPointDatabase.Main.SERIAL} = ? AND ")
                    .append("${NTStationPointDatabase.Main.MESH} = ?")
                openHelper.writableDatabase.delete(dbName, sb.toString(), arrayOf(
                    toColumnString(key.datum), serial, meshName))
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * プロバイダを使用停止にする
     *
     * DB のコネクションを閉じる
     */
    fun destroy() {
        lock.withLock {
            try {
                // Taken under the lock so that no query through this provider is running while the
                // connection closes.
                openHelper.writableDatabase.close()
            } catch (ignored: Exception) {
            }
        }
    }
}
