package com.sysazo.local.infra.database

import androidx.room.RoomDatabase
import com.sysazo.local.infra.database.logpoint.LogPointDao
import com.sysazo.local.infra.database.logsummary.LogSummaryDao

/**
 * Room builds LogDatabase_Impl from this class and serves each DAO from it.
 */
abstract class LogDatabase : RoomDatabase() {
	abstract fun logPointDao(): LogPointDao
	abstract fun logSummaryDao(): LogSummaryDao
}
