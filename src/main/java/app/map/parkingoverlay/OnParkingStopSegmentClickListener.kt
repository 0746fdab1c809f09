package app.map.parkingoverlay

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.parkingstop.NTParkingStopData

/**
 * Hears a tap on a no-parking line: the line's data and the point on the line nearest the tap.
 */
interface OnParkingStopSegmentClickListener {
    fun onClickParkingStopSegment(parkingStopData: NTParkingStopData, touchNearLocation: NTGeoLocation)
}
