/*
 * Room row for one recorded position of a log, built from positioning data and an optional
 * forecast, and turned into coordinates, speed, a geo location or a LogLocation. id defaults to 0
 * so Room assigns it on insert.
 */
package com.sysazo.local.infra.database.logpoint

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.libra.core.data.LibraPositionData
import com.sysazo.local.data.Coord
import com.sysazo.local.data.Velocity
import com.sysazo.local.data.log.LogLocation
import com.sysazo.local.data.weather.Forecast
import java.util.Date

@Entity(tableName = "LOG_POINT_T")
data class LogPointEntity(
    // Local ID.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Int = 0,

    // Local log ID.
    @ColumnInfo(name = "local_log_id")
    val localLogId: Int = 0,

    // Synced server or not.
    @ColumnInfo(name = "is_synced_server")
    val isSyncedServer: Boolean = false,

    @ColumnInfo(name = "recording_time_second")
    val recordingTimeSecond: Long,

    // latitude
    @ColumnInfo(name = "lat")
    val lat: Int,

    // longitude
    @ColumnInfo(name = "lon")
    val lon: Int,

    // altitude
    @ColumnInfo(name = "alt")
    val alt: Int,

    // velocity
    @ColumnInfo(name = "velocity")
    val velocity: Long,

    // time
    @ColumnInfo(name = "time")
    val time: Long,

    @ColumnInfo(name = "weather_code")
    val weatherCode: String? = null,

    @ColumnInfo(name = "temperature")
    val temperature: Int? = null
) {
    fun coord(): Coord = Coord(lat, lon, alt)

    fun kph(): Int = Velocity(velocity).kph

    /**
     * Velocities of 2778 or more become 0, e.g. 3000 gives 0 while 2000 is kept.
     */
    private fun velocitySafety(): Long = velocity.takeIf { it < 2778 } ?: 0L

    /**
     * Altitudes of 10000 or more become 0; negative values are kept as they are.
     */
    fun altSafety() = alt.takeIf { it < 10000 } ?: 0

    fun location(): NTGeoLocation = NTGeoLocation(lat, lon)

    /**
     * Uses the clamped velocity but the raw altitude.
     */
    fun toLogLocation() = LogLocation(
        lon = lon,
        lat = lat,
        alt = alt,
        velocity = velocitySafety(),
        timeMilliSec = time,
        weatherCode = weatherCode,
        temperature = temperature
    )

    companion object {
        // The timestamp is the device clock at conversion time, not a value from the position
        // data; a null forecast leaves weather code and temperature null.
        fun convert(
            localLogId: Int,
            libraPositionData: LibraPositionData,
            forecast: Forecast?,
            recordingTimeSecond: Long
        ): LogPointEntity = LogPointEntity(
            localLogId = localLogId,
            recordingTimeSecond = recordingTimeSecond,
            lat = libraPositionData.positioningData.latitudePosition,
            lon = libraPositionData.positioningData.longitudePosition,
            alt = libraPositionData.positioningData.altitude,
            velocity = libraPositionData.velocity,
            time = Date().time,
            weatherCode = forecast?.code,
            temperature = forecast?.temperature()
        )
    }
}
