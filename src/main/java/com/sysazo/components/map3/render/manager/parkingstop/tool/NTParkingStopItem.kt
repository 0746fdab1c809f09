/*
 * Holds two optional multi-segments and destroys both in one call locked on this instance,
 * skipping any that is null.
 */
package com.sysazo.components.map3.render.manager.parkingstop.tool

import app.map.parkingoverlay.ParkingMultiSegment

class NTParkingStopItem(
    val parkingMultiSegment: ParkingMultiSegment?,
    val parkingStopMultiSegment: ParkingMultiSegment?
) {

    @Synchronized
    fun destroy() {
        parkingMultiSegment?.destroy()
        parkingStopMultiSegment?.destroy()
    }

}
