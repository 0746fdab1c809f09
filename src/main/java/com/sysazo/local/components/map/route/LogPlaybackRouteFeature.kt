/*
 * Draws a log playback route over an NTNvLocationsRoute with the playback paint creator, adding
 * the given locations in list order at construction.
 */
package com.sysazo.local.components.map.route

import android.content.Context
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.layer.route.LocationRouteLayer
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationsRoute

class LogPlaybackRouteFeature(
    context: Context,
    locations: List<NTGeoLocation> = emptyList(),
) : LocationRouteLayer(
    context, NTNvLocationsRoute(), RouteFeatureCreator.createLogPlaybackRoutePaintCreator(context),
) {
    init {
        locations.forEach { location ->
            addLocation(location)
        }
    }
}
