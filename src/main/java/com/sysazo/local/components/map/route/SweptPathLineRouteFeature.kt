/*
 * Keeps a swept path as a keyed route layer, giving each point the dash key when the distance to
 * the next point is 200 or more, and the line key otherwise.
 */
package com.sysazo.local.components.map.route

import android.content.Context
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.render.layer.route.KeyLocationRouteLayer
import com.sysazo.local.components.map.route.data.SweptPathLineFeatureType
import com.sysazo.local.data.Coord

class SweptPathLineRouteFeature(
    context: Context,
    initialLocations: List<Coord> = emptyList()
) : KeyLocationRouteLayer(context, RouteFeatureCreator.createSweptPathLinePaintCreator(context)) {

    /**
     * Mirrors the points given to the layer, since a point's key depends on its successor; it is
     * declared before init, which reads it.
     */
    private val locations = mutableListOf<Coord>()

    companion object {
        private const val DASH_DISTANCE_BORDER = 200
    }

    init {
        initialLocations.forEach {
            addLocation(it)
        }
    }

    private fun distanceFromPreviousPosition(index: Int): Int? {
        return locations.getOrNull(index)?.toNTGeolocation()?.let { start ->
            locations.getOrNull(index + 1)?.toNTGeolocation()?.let { end ->
                NTLocationUtil.getDistance(start, end)
            }
        }
    }

    private fun getSweptPathLineFeatureType(index: Int): SweptPathLineFeatureType {
        // Elvis binds tighter than >=, so a missing successor counts as 0 and yields LINE, which
        // makes the newest point always LINE.
        return if (distanceFromPreviousPosition(index) ?: 0 >= DASH_DISTANCE_BORDER) {
            SweptPathLineFeatureType.DASH
        } else {
            SweptPathLineFeatureType.LINE
        }
    }

    fun addLocation(coord: Coord) {
        locations.add(coord)
        // A gap of 200 or more to the new point turns the previous point's key into DASH. The
        // layer is therefore cleared and all points are re-added with recomputed keys. With a
        // single point the index is -1, and the check yields 0.
        if (distanceFromPreviousPosition(locations.lastIndex - 1) ?: 0 >= DASH_DISTANCE_BORDER) {
            clearLocation()
            locations.forEachIndexed { index, location ->
                addLocation(location.toNTGeolocation(), getSweptPathLineFeatureType(index).key)
            }
        } else {
            addLocation(
                coord.toNTGeolocation(),
                getSweptPathLineFeatureType(locations.lastIndex).key
            )
        }
    }
}
