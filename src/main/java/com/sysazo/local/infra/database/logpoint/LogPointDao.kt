/*
 * Room queries over stored log points, which are grouped by local log id: inserts, per-log and
 * global reads ordered by time, each log's first and last points, sync-flag updates and deletes.
 * Each call suspends, so it must run from a coroutine.
 */
package com.sysazo.local.infra.database.logpoint

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface LogPointDao {

    @Insert
    @Throws(Exception::class)
    suspend fun insert(point: LogPointEntity)

    @Insert
    @Throws(Exception::class)
    suspend fun insertAll(pointList: List<LogPointEntity>)

    @Query("SELECT * FROM LogPoints WHERE local_log_id = :localLogId ORDER BY time")
    suspend fun select(localLogId: Int): List<LogPointEntity>

    @Query("SELECT * FROM LogPoints ORDER BY time")
    suspend fun selectAll(): List<LogPointEntity>

    /**
     * Returns points older than the given time that are still unsynced, in no stated order.
     */
    @Query("SELECT * FROM LogPoints WHERE time < :time AND server_synced_flag = 0")
    suspend fun selectByTime(time: Long): List<LogPointEntity>

    /**
     * GROUP BY yields each local log id once.
     */
    @Query("SELECT local_log_id FROM LogPoints GROUP BY local_log_id")
    suspend fun selectLocalLogIdAll(): List<Int>

    @Query("SELECT local_log_id FROM LogPoints WHERE server_synced_flag = 0 GROUP BY local_log_id")
    suspend fun selectNotSyncedLocalLogId(): List<Int>

    /**
     * Joins each point to its log's earliest time, so a log whose earliest time is shared by
     * several points returns all of them.
     */
    @Query(
        "SELECT * FROM LogPoints AS a  INNER JOIN (SELECT local_log_id, MIN(time) AS oldest_time  FROM LogPoints  GROUP BY local_log_id) AS b  ON a.local_log_id == b.local_log_id AND a.time == b.oldest_time"
    )
    suspend fun selectMinTimeLogPointEntry(): List<LogPointEntity>

    @Query(
        "SELECT * FROM LogPoints AS a  INNER JOIN (SELECT local_log_id, MAX(time) AS latest_time  FROM LogPoints  GROUP BY local_log_id) AS b  ON a.local_log_id == b.local_log_id AND a.time == b.latest_time"
    )
    suspend fun selectMaxTimeLogPointEntry(): List<LogPointEntity>

    /**
     * Sets the flag on every point of the log at once.
     */
    @Query("UPDATE LogPoints SET server_synced_flag = :isSyncedServer WHERE local_log_id = :localLogId")
    @Throws(Exception::class)
    suspend fun updateIsSyncedFlag(localLogId: Int, isSyncedServer: Boolean)

    @Query("DELETE FROM LogPoints WHERE local_log_id = :localLogId")
    @Throws(Exception::class)
    suspend fun deleteByLocalLogId(localLogId: Int)

    @Query("DELETE FROM LogPoints")
    @Throws(Exception::class)
    suspend fun deleteAll()
}
