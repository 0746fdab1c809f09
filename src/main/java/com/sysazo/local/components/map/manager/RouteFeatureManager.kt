/*
 * Keeps a single swept-path line on the map, creating it on the first added location and
 * registering it with the map only then, after which later locations extend it. All public methods
 * are synchronized on the manager, so adds, removal and teardown never interleave. The isDestroyed
 * flag set by onDestroy turns adds into no-ops until init clears it. removeSweptPathLine takes the
 * line off the map and drops it, while onDestroy destroys the feature instead.
 */
package com.sysazo.local.components.map.manager

import com.sysazo.local.components.map.MapContext
import com.sysazo.local.components.map.MapInitializer
import com.sysazo.local.components.map.api.RouteFeatureApi
import com.sysazo.local.components.map.route.SweptPathLineRouteFeature
import com.sysazo.local.data.Coord

internal class RouteFeatureManager(mapContext: MapContext) :
    AbstractMapManager(mapContext), RouteFeatureApi {

    private var sweptPathLineRouteFeature: SweptPathLineRouteFeature? = null

    private var isDestroyed = false

    @Synchronized
    override fun init(mapInitializer: MapInitializer) {
        // MapContext outlives the activity, so a new map after onDestroy takes lines again.
        isDestroyed = false
    }

    @Synchronized
    override fun addSweptPathLineLocation(location: Coord) {
        // Adds that arrive after onDestroy are ignored, so no new line is built for a map that is
        // being torn down.
        if (isDestroyed) return
        var isInit = false
        if (sweptPathLineRouteFeature == null) {
            sweptPathLineRouteFeature = SweptPathLineRouteFeature(mapContext)
            isInit = true
        }
        sweptPathLineRouteFeature?.addLocation(location)
        // The route is registered only when the feature was just created, and only after its first
        // point is in. For example, three single adds register it once, on the first call.
        if (isInit) {
            sweptPathLineRouteFeature?.let {
                mapContext.ntMap?.addRoute(it)
            }
        }
    }

    @Synchronized
    override fun addSweptPathLineLocationList(locations: List<Coord>) {
        if (isDestroyed) return
        var isInit = false
        if (sweptPathLineRouteFeature == null) {
            sweptPathLineRouteFeature = SweptPathLineRouteFeature(mapContext)
            isInit = true
        }
        locations.forEach { location ->
            sweptPathLineRouteFeature?.addLocation(location)
        }
        if (isInit) {
            sweptPathLineRouteFeature?.let {
                mapContext.ntMap?.addRoute(it)
            }
        }
    }

    @Synchronized
    override fun removeSweptPathLine() {
        removeSweptPathLineFromMap()
        // Dropping the reference makes the next add build and register a fresh line.
        sweptPathLineRouteFeature = null
    }

    private fun removeSweptPathLineFromMap() {
        sweptPathLineRouteFeature?.let {
            mapContext.ntMap?.removeRoute(it)
        }
    }

    @Synchronized
    override fun onDestroy() {
        isDestroyed = true
        sweptPathLineRouteFeature?.destroy()
        sweptPathLineRouteFeature = null
        super.onDestroy()
    }
}
