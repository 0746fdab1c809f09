/*
 * Creates the Room database for logs in the file LogPointDatabase.db; renaming that file would
 * leave existing stored data unfound.
 */
package com.sysazo.local.speedometer.di

import android.app.Application
import androidx.room.Room
import com.sysazo.local.infra.database.LogDatabase

object RoomModule {
    fun provideLogPointDatabase(application: Application): LogDatabase {
        return Room.databaseBuilder(
            application,
            LogDatabase::class.java,
            "LogPointDatabase.db"
        ).build()
    }
}
