package app.jaltator

/** Log name of a mesh-loader mode: 1 online, 2 offline. */
fun loaderModeName(mode: Int): String = when (mode) {
    1 -> "ONLINE"
    2 -> "OFFLINE"
    else -> "UNKNOWN($mode)"
}
