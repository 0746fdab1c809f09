/*
 * Builds one comma-separated positioning log line from a location sample. The line holds a
 * timestamp, record type 1, version 3.3, the provider code and the location fields, followed by
 * satellite counts and one six-field group per satellite. Most sentinel defaults (null, Float.NaN,
 * Int.MIN_VALUE) become empty fields. This keeps the column count fixed, apart from the satellite
 * groups.
 */
package positioning.log

import logformat.LogFormats
import com.sysazo.components.common.location.NTGeoLocation
import java.util.Date

/**
 * ポジショニングログに出力するロケーションログ
 */
data class NTPositioningLocationLogData(
    override val timestamp: Long = Long.MIN_VALUE,
    val provider: LocationProvider = LocationProvider.UNKNOWN,
    val location: NTGeoLocation? = null,
    val direction: Float = Float.NaN,
    val velocity: Float = Float.NaN,
    val altitude: Float = Float.NaN,
    val floorLevel: Float = Float.NaN,
    val accuracyHorizontal: Float = Float.NaN,
    val accuracyVertical: Float = Float.NaN,
    val satelliteList: List<NTSelroRixSatelliteLog> = listOf(),
) : SelroRixData {

    override fun toLogLine(): String {
        return buildString {
            // ログ出力日時
            val date = if (timestamp != Long.MIN_VALUE) {
                Date(timestamp)
            } else {
                // An unset timestamp is written as the epoch rather than left empty, so the first
                // column is always a formatted date.
                Date(0)
            }
            append(LogFormats.timestampFormatter.format(date))
            append(",")

            // ログ種別
            append("1,")

            // ログバージョン
            append("3.3")
            append(",")

            // 測位プロバイダ
            append(provider.code).append(",")

            // 緯度
            append(location?.latitude?.toString() ?: "")
            append(",")

            // 経度
            append(location?.longitude?.toString() ?: "")
            append(",")

            // 方位
            append(if (direction.isNaN()) "" else direction.toString())
            append(",")

            // 速度
            append(if (velocity.isNaN()) "" else velocity.toString())
            append(",")

            // 標高
            append(if (altitude.isNaN()) "" else altitude.toString())
            append(",")

            // フロアレベル
            append(if (floorLevel.isNaN()) "" else floorLevel.toString())
            append(",")

            // 水平方向の精度
            append(if (accuracyHorizontal.isNaN()) "" else accuracyHorizontal.toString())
            append(",")

            // 垂直方向の精度
            append(if (accuracyVertical.isNaN()) "" else accuracyVertical.toString())
            // The used-in-fix count comes before the total. For example, three satellites with two
            // of them in the fix give "2,3".
            append(",")

            // 以下サテライト情報
            // usedInFixカウント
            append(
                satelliteList.fold(0) { sum, item ->
                    if (item.usedInFix) sum + 1 else sum
                }
            )
            // With no satellites the line ends with "0,0" and no trailing comma, because the loop
            // below writes each comma before its group.
            append(",")
            // サテライト数
            append(satelliteList.size)

            // 各サテライト情報
            satelliteList.forEach { info ->
                append(",")

                // Each group is svId, usedInFix, elevation, azimuth, snr and type. The usedInFix
                // field is always 0 or 1, while the others are empty when unset. For example,
                // satellite 5 used in the fix with a NaN snr and type 1 gives "5,1,30.0,120.0,,1".
                val svId = if (info.svId != Int.MIN_VALUE) info.svId.toString() else ""
                val usedInFix = if (info.usedInFix) "1" else "0"
                val eles = if (!info.elevation.isNaN()) info.elevation.toString() else ""
                val azim = if (!info.azimuth.isNaN()) info.azimuth.toString() else ""
                val snr = if (!info.snr.isNaN()) info.snr.toString() else ""
                val type = if (info.constellationType != Int.MIN_VALUE) info.constellationType.toString() else ""

                append("$svId,$usedInFix,$eles,$azim,$snr,$type")
            }
        }
    }
}
