/*
 * Converts between epoch-millisecond Long values and Date for Room columns, both ways.
 */
package com.sysazo.local.infra.database.converter

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    @TypeConverter
    fun Long.convertToDate() = Date(this)

    @TypeConverter
    fun Date.convertToLong() = time
}
