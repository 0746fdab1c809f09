/*
 * Divides a zoom value by a fixed divisor for levels -4 to 3, so level 0 turns 800 into 2.0; any
 * other level returns zoom unchanged.
 */
package map.marker2

/**
 * Zoom level conversion helpers.
 */
internal object ZoomUtil {

    fun calcZoomFromBase4(level: Int, zoom: Float): Float {
        val divisor = when (level) {
            -4 -> 36000.0f
            -3 -> 12000.0f
            -2 -> 4000.0f
            -1 -> 2000.0f
            0 -> 400.0f
            1 -> 66.666664f
            2 -> 16.666666f
            3 -> 5.0f
            else -> return zoom
        }
        return zoom / divisor
    }
}
