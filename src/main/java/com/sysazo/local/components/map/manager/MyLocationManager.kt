package com.sysazo.local.components.map.manager

import app.location.LocationRecord
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.libra.core.data.LibraPositionData
import com.sysazo.local.components.map.MapContext
import com.sysazo.local.components.map.MapInitializer
import com.sysazo.local.components.map.api.MyLocationApi

/**
 * 自車位置を地図に反映するマネージャ.
 */
internal class MyLocationManager(mapContext: MapContext) :
    AbstractMapManager(mapContext), MyLocationApi {

    /**
     * The last location passed to changeLocation. It is kept even while no map exists.
     */
    @Volatile
    private var currentLocation: NTGeoLocation? = null

    override fun init(mapInitializer: MapInitializer) {
    }

    override fun changeLocation(positionData: LibraPositionData, isAnimation: Boolean) {
        val location = positionData.location ?: return
        currentLocation = NTGeoLocation(location)
        // The tracking camera and the own-car marker follow the new position; the zoom is left
        // as it is.
        val position = LocationRecord().apply {
            this.location = NTGeoLocation(location)
            // MapController.applyCameraState reads speed as the direction and accuracy as the zoom.
            this.speed = positionData.direction.toFloat()
            this.accuracy = Float.MIN_VALUE
        }
        mapContext.ntMap?.controller?.apply {
            lock()
            applyCameraState(position, isAnimation)
            unlock()
        }
    }

    override fun getLocation(): NTGeoLocation? = currentLocation
}
