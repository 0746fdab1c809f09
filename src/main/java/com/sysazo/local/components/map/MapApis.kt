/*
 * Declares the map facade, which exposes five feature APIs as read-only properties and an
 * initialize call that binds the implementation to a lifecycle and a callback.
 */
package com.sysazo.local.components.map

import androidx.lifecycle.LifecycleOwner
import com.sysazo.local.components.map.api.AdditionTileApi
import com.sysazo.local.components.map.api.MapApi
import com.sysazo.local.components.map.api.MyLocationApi
import com.sysazo.local.components.map.api.RouteFeatureApi
import com.sysazo.local.components.map.api.RouteMarkerApi
import com.sysazo.local.components.map.callback.MapCallback

interface MapApis {

    val mapApi: MapApi

    val myLocationApi: MyLocationApi

    val routeMarkerApi: RouteMarkerApi

    val routeFeatureApi: RouteFeatureApi

    val additionTileApi: AdditionTileApi


    /**
     * Binds the implementation to the given owner's lifecycle and callback.
     */
    fun initialize(
        lifecycleOwner: LifecycleOwner,
        mapCallback: MapCallback
    )
}
