/*
 * Fixed priority values per marker kind: my-location 14, speed camera 5.
 */
package com.sysazo.local.components.map.manager.marker

internal enum class MarkerType(val priority: Int) {
    MY_LOCATION(14),
    ORBIS(5)
}
