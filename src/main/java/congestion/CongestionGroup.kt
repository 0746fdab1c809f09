package congestion

import app.render.gl.RouteGeometry
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionDataKey

/**
 * The congestion of one mesh, by road type and jam type: one merged line geometry per key for
 * drawing (trailMap) and the separate congestion lines for taps (holder).
 */
class CongestionGroup {
    @JvmField
    val holder: MutableMap<NTTrafficCongestionDataKey, MutableList<CongestionLine>> = HashMap()

    @JvmField
    val trailMap: MutableMap<NTTrafficCongestionDataKey, RouteGeometry> = HashMap()
}
