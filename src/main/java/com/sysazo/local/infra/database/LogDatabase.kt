/*
 * Declares the Room database for the log point and log summary tables at schema version 1, with
 * one DAO accessor per table and no schema export.
 */
package com.sysazo.local.infra.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.sysazo.local.infra.database.logpoint.LogPointDao
import com.sysazo.local.infra.database.logpoint.LogPointEntity
import com.sysazo.local.infra.database.logsummary.LogSummaryDao
import com.sysazo.local.infra.database.logsummary.LogSummaryEntity

@Database(entities = [LogPointEntity::class, LogSummaryEntity::class], version = 1, exportSchema = false)
abstract class LogDatabase : RoomDatabase() {
	abstract fun logPointDao(): LogPointDao
	abstract fun logSummaryDao(): LogSummaryDao
}
