package app.compose.support

import android.content.Context
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import map.location.OffsetLocation
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import kotlin.math.cos
import kotlin.math.pow

/**
 * Float buffers for GL vertex data, and the ground scale of map tiles.
 */
object BufferUtils {

    // Equatorial circumference of the WGS84 ellipsoid in meters.
    private const val EARTH_CIRCUMFERENCE = 2.0 * Math.PI * 6378137.0

    private const val METERS_PER_DEGREE = EARTH_CIRCUMFERENCE / 360.0

    /**
     * A direct buffer in native byte order holding a copy of values, positioned at 0, as GL
     * requires for client-side vertex arrays.
     */
    @JvmStatic
    fun makeFloatBuffer(values: FloatArray): FloatBuffer {
        val buffer = ByteBuffer.allocateDirect(values.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
        buffer.put(values)
        buffer.position(0)
        return buffer
    }

    /**
     * The map tile size in pixels on this display: 256 density-independent pixels.
     */
    @JvmStatic
    fun getTileSize(context: Context): Int = (256f * context.resources.displayMetrics.density).toInt()

    /**
     * Meters covered by one pixel at the given tile zoom level and tile size, at the latitude of
     * location (Web Mercator).
     */
    @JvmStatic
    fun metersPerPixel(zoomLevel: Float, tileSize: Int, location: NTGeoLocation): Float {
        val latitude = Math.toRadians(location.latitude)
        return (EARTH_CIRCUMFERENCE * cos(latitude) / (tileSize * 2.0.pow(zoomLevel.toDouble()))).toFloat()
    }

    /**
     * The same ground distance as [metersPerPixel], in degrees.
     */
    @JvmStatic
    fun degreesPerPixel(zoomLevel: Float, tileSize: Int, location: NTGeoLocation): Float {
        return (metersPerPixel(zoomLevel, tileSize, location) / METERS_PER_DEGREE).toFloat()
    }

    /**
     * location expressed in the datum to; returned as it is when both datums are the same.
     */
    @JvmStatic
    fun convertLocation(location: NTGeoLocation, from: NTDatum, to: NTDatum): NTGeoLocation = when {
        from == to -> location
        to == NTDatum.WGS84 -> NTLocationUtil.changedLocationWGS(location)
        else -> NTLocationUtil.changedLocationTokyo(location)
    }

    @JvmStatic
    fun convertLocations(locations: List<NTGeoLocation>, from: NTDatum, to: NTDatum): List<NTGeoLocation> =
        locations.map { convertLocation(it, from, to) }

    /**
     * False for null and for a location whose coordinates are unset (-1).
     */
    @JvmStatic
    fun isValidLocation(location: NTGeoLocation?): Boolean {
        return location != null && location.existValue()
    }

    /**
     * The centre of the locations' bounding box, with the box's extent as span. An empty list
     * gives an unset location and span.
     */
    @JvmStatic
    fun createOffsetLocation(locations: List<NTGeoLocation>): OffsetLocation {
        val result = OffsetLocation()
        if (locations.isEmpty()) {
            return result
        }
        var minLat = Int.MAX_VALUE
        var maxLat = Int.MIN_VALUE
        var minLon = Int.MAX_VALUE
        var maxLon = Int.MIN_VALUE
        for (location in locations) {
            minLat = minOf(minLat, location.latitudeMillSec)
            maxLat = maxOf(maxLat, location.latitudeMillSec)
            minLon = minOf(minLon, location.longitudeMillSec)
            maxLon = maxOf(maxLon, location.longitudeMillSec)
        }
        result.location.set((minLat + maxLat) / 2, (minLon + maxLon) / 2)
        result.span.set(maxLat - minLat, maxLon - minLon)
        return result
    }
}
