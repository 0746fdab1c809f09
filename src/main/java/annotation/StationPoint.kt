/*
 * Base class for station annotations: it stores location and code, reads priority from the station
 * property, fixes angle at 0 and clickability at false, and on click packs the property fields
 * plus the location into NTStationPointData for the caller's callback.
 */
package annotation

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse.NTStationPointProperty
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import com.sysazo.components.map3.render.manager.stationpoint.type.NTStationPointData

abstract class StationPoint(private val stationLocation: NTGeoLocation, private val stationNtjCode: Int,
                            open val property: NTStationPointProperty,
                            private val onClick: (NTStationPointData, NTVector2) -> Unit) : BaseAnnotation() {

    override fun getLocation(): NTGeoLocation = stationLocation

    override fun getNtjCode(): Int = stationNtjCode

    override fun onClick(vector: NTVector2?) {
        // A null vector ends the click without calling the callback, because the callback needs a
        // non-null NTVector2.
        vector ?: return
        val data = NTStationPointData(
                property.nodeId,
                property.relLineIds,
                property.nodeNameMap,
                property.corpIds,
                stationLocation
        )
        onClick.invoke(data, vector)
    }

    override fun getAngle(): Int {
        return 0
    }

    /**
     * Read from the open property on each call, so subclass overrides of property apply.
     */
    override fun getPriority(): Int {
        return property.priority
    }

    override fun isClickable(): Boolean {
        return false
    }

}
