/*
 * Holds one route-matching result in mutable fields, each starting at a sentinel (MIN_VALUE, null
 * or false) until a caller sets it.
 */
package positioning.log

data class NTSelroRixRouteMatchResult(
    @JvmField var routeType: OnRouteState? = OnRouteState.UNKNOWN,
    @JvmField var onRouteState: Int = Int.MIN_VALUE,
    @JvmField var subRouteIndex: Int = Int.MIN_VALUE,
    @JvmField var linkArrayIndex: Int = Int.MIN_VALUE,
    @JvmField var shapePointIndex: Int = Int.MIN_VALUE,
    @JvmField var mapVersion: String? = null,
    @JvmField var meshId: Long = Long.MIN_VALUE,
    @JvmField var linkId: Long = Long.MIN_VALUE,
    @JvmField var distanceToNextNode: Int = Int.MIN_VALUE,
    @JvmField var distanceToNextShapePoint: Int = Int.MIN_VALUE,
    @JvmField var isMMValid: Boolean = false
)
