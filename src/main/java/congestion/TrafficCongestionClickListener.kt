package congestion

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData

/** Hears a tap on a traffic congestion line: its data and where the tap fell. */
interface TrafficCongestionClickListener {
    fun onTrafficCongestionClickListener(data: NTTrafficCongestionData, location: NTGeoLocation)
}
