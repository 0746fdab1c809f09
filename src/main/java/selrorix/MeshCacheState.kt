package selrorix

/**
 * Where the map mesh of the current position was found; value is the logged code.
 */
enum class MeshCacheState(@JvmField val value: Int) {
    NONE(0),
    ONLINE(1),
    OFFLINE(2)
}
