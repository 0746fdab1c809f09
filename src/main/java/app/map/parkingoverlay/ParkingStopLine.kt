package app.map.parkingoverlay

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.parkingstop.NTParkingStopData
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment

/**
 * One no-parking line: its drawable segment with the data it stands for. The locations are kept
 * so a tap can find the nearest point on the line.
 */
class ParkingStopLine(val parkingStopData: NTParkingStopData) : NTNvLocationSegment() {
    var locationList: List<NTGeoLocation> = emptyList()
        private set

    /** The link the line lies on; a focused link is drawn again on top. */
    val linkId: String
        get() = parkingStopData.parkingStopId

    override fun setLocationList(locationList: List<NTGeoLocation>) {
        this.locationList = ArrayList(locationList)
        super.setLocationList(locationList)
    }
}
