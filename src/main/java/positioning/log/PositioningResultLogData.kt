/*
 * Builds one comma-separated log line from a positioning result and its route-match result, in one
 * of two column layouts chosen by whether debugLog is set. Unset values (MIN_VALUE, NaN or null)
 * become empty fields, so each column keeps its position whatever is missing. toLogLine reads both
 * results only and changes nothing. toString prints all four properties under a fixed label.
 */
package positioning.log

import logformat.LogFormats
import java.util.Date

/**
 * As a data class, equals and hashCode cover all four constructor properties, so two records with
 * the same results but different debugLog are not equal.
 */
data class PositioningResultLogData(
        override val timestamp: Long,
        val positioningResult: NTSelroRixPositioningResult,
        val routeMatchResult: NTSelroRixRouteMatchResult,
        val debugLog: String? = null
) : SelroRixData {

    // MIN_VALUE and NaN mark values that are not set; they are written as empty fields.
    override fun toLogLine(): String {

        // Every field except the last is followed by a comma, so the line never ends with a
        // separator.
        val str = StringBuilder()

        val result = positioningResult
        val rm = routeMatchResult

        // With debugLog set, the record begins with the "selrorix" tag instead of the
        // timestamp and uses a shorter column set. Readers tell the two layouts apart by the first
        // field.
        if (debugLog != null) {
            str.append("selrorix,")
            // The debug columns are the timestamp, the location in two coordinate forms,
            // direction, route-match indices, map version and link data from both results. The
            // shape-point distance is written only when distanceToNextNode is also set: a node
            // distance of MIN_VALUE with a shape-point distance of 120 gives an empty field.
            // debugLog goes last, wrapped in double quotes with each inner quote doubled, so a"b
            // becomes "a""b" and commas inside it do not split the field.
            str.append(
                    LogFormats.timestampFormatter.format(Date(timestamp))
            ).append(",")
                    .append(result.location?.latitudeMillSec ?: "").append(",")
                    .append(result.location?.longitudeMillSec ?: "").append(",")
                    .append(result.location?.latitude ?: "").append(",")
                    .append(result.location?.longitude ?: "").append(",")
                    .append(if (result.direction.isNaN()) "" else result.direction).append(",")
                    .append(rm.onRouteState.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(rm.subRouteIndex.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(rm.linkArrayIndex.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(rm.shapePointIndex.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(result.mapVersion ?: "").append(",")
                    .append(result.onLinkState.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(result.meshId.takeIf { it != Long.MIN_VALUE } ?: "").append(",")
                    .append(result.linkId.takeIf { it != Long.MIN_VALUE } ?: "").append(",")
                    .append(result.distFromStartNode.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(rm.meshId.takeIf { it != Long.MIN_VALUE } ?: "").append(",")
                    .append(rm.linkId.takeIf { it != Long.MIN_VALUE } ?: "").append(",")
                    .append(rm.distanceToNextNode.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(if (rm.distanceToNextNode != Int.MIN_VALUE && rm.distanceToNextShapePoint != Int.MIN_VALUE) rm.distanceToNextShapePoint else "").append(",")
                    .append("\"" + debugLog.replace("\"", "\"\"") + "\"")
        } else {
            // After the timestamp, the standard layout writes the fixed fields "3,3.3". Booleans
            // are written as 1 and 0, but isStop is inverted: a stopped result gives 0 and a
            // moving one gives 1. This layout takes mapVersion from both results and adds cache,
            // road, acceleration, route-type and validity columns that the debug layout leaves
            // out. It ends with isMMValid, where false gives 0.
            str.append(
                    LogFormats.timestampFormatter.format(Date(timestamp))
            ).append(",")
                    .append("3,3.3,")
                    .append(if (result.isEnableMapMatch) "1" else "0").append(",")
                    .append(result.onLinkState.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(result.location?.latitude ?: "").append(",")
                    .append(result.location?.longitude ?: "").append(",")
                    .append(if (result.direction.isNaN()) "" else result.direction).append(",")
                    .append(if (result.velocity.isNaN()) "" else result.velocity).append(",")
                    .append(if (result.isStop) "0" else "1").append(",")
                    .append(result.mapVersion ?: "").append(",")
                    .append(result.currentMeshCache?.value ?: "").append(",")
                    .append(result.meshId.takeIf { it != Long.MIN_VALUE } ?: "").append(",")
                    .append(result.linkId.takeIf { it != Long.MIN_VALUE } ?: "").append(",")
                    .append(result.distFromStartNode.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(result.roadType.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(result.linkAttribute.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(result.linkAttribute2.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(result.tollRoadType.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(result.changeRoadResult.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(if (result.onCradle) "1" else "0").append(",")
                    .append(result.errorCode.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(result.altitude.takeIf { it != Long.MIN_VALUE } ?: "").append(",")
                    .append(if (result.accelerationFront.isNaN()) "" else result.accelerationFront).append(",")
                    .append(if (result.accelerationSideWays.isNaN()) "" else result.accelerationSideWays).append(",")
                    .append(rm.onRouteState.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(rm.subRouteIndex.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(rm.linkArrayIndex.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(rm.shapePointIndex.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(rm.mapVersion ?: "").append(",")
                    .append(rm.meshId.takeIf { it != Long.MIN_VALUE } ?: "").append(",")
                    .append(rm.linkId.takeIf { it != Long.MIN_VALUE } ?: "").append(",")
                    .append(rm.distanceToNextNode.takeIf { it != Int.MIN_VALUE } ?: "").append(",")
                    .append(if (rm.distanceToNextNode != Int.MIN_VALUE && rm.distanceToNextShapePoint != Int.MIN_VALUE) rm.distanceToNextShapePoint else "").append(",")
                    .append(rm.routeType?.value ?: "").append(",")
                    .append(if (!rm.isMMValid) "0" else "1")
        }

        // Both branches produce a single line with no line terminator.
        return str.toString()
    }

    /**
     * Replaces the data class default text with a fixed label followed by every property.
     */
    override fun toString(): String =
            "NTPositioningResultLogData(timestamp=$timestamp, positioningResult=$positioningResult, routeMatchResult=$routeMatchResult, debugLog=$debugLog)"

}
