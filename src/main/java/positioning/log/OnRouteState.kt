package positioning.log

/**
 * How the matched position relates to the guided route, as logged; value is the logged code.
 */
enum class OnRouteState(@JvmField val value: Int) {
    UNKNOWN(-1),
    NONE(0),
    NORMAL(1),
    FOLLOW_ROAD(2)
}
