/*
 * Room data access for summary rows keyed by a local log id: it lists the distinct ids, reads all
 * rows for one id, inserts a row, deletes the rows for an id and updates their title. Every call
 * is a suspend function, so callers must run it from a coroutine.
 */
package com.sysazo.local.infra.database.logsummary

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LogSummaryDao {

    @Query("select DISTINCT LocalLogId from crashlytics_log_summary")
    suspend fun selectDistinctLocalLogId(): List<Int>

    @Query("select * from crashlytics_log_summary where LocalLogId = :localLogId")
    suspend fun select(localLogId: Int): List<LogSummaryEntity>

    /**
     * With IGNORE, inserting a row whose key is already stored leaves the existing row unchanged
     * and raises no conflict error.
     */
    @Throws(Exception::class)
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(summary: LogSummaryEntity)

    @Throws(Exception::class)
    @Query("delete from crashlytics_log_summary where LocalLogId = :localLogId")
    suspend fun delete(localLogId: Int)

    @Throws(Exception::class)
    @Query("update crashlytics_log_summary set Title = :newTitle where LocalLogId = :localLogId")
    suspend fun updateLogTitle(localLogId: Int, newTitle: String)
}
