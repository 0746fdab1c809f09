/*
 * Records one satellite's readings as immutable fields, where Int.MIN_VALUE and Float.NaN defaults
 * mark values not supplied.
 */
package positioning.log

data class NTSelroRixSatelliteLog(
    @JvmField val svId: Int = Int.MIN_VALUE,
    @JvmField val usedInFix: Boolean = false,
    @JvmField val azimuth: Float = Float.NaN,
    @JvmField val elevation: Float = Float.NaN,
    @JvmField val snr: Float = Float.NaN,
    @JvmField val constellationType: Int = Int.MIN_VALUE
)
