/*
 * Draws a recorded log track as a key-location route, using a paint creator built for a width
 * multiplier. At construction, each log location gets a color key chosen from its distance to the
 * next location. Points added later through addLocation(NTGeoLocation) always get COLOR_01's key.
 */
package com.sysazo.local.components.map.route

import android.content.Context
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.render.layer.route.KeyLocationRouteLayer
import com.sysazo.local.components.map.route.data.LogRouteFeatureColor
import com.sysazo.local.data.log.LogLocation

class LogDetailRouteFeature(
    context: Context,
    private val locations: List<LogLocation> = emptyList(),
    logRouteWidthTimes : Int = 1,
) : KeyLocationRouteLayer(
    context,
    RouteFeatureCreator.createDetailLogRoutePaintCreator(
       context,logRouteWidthTimes
    )
) {
    init {
        locations.forEachIndexed { index, logLocation ->
            addLocation(
                logLocation.location(),
                getLogRouteFeatureColor(index).key
            )
        }
    }

    fun addLocation(location: NTGeoLocation) {
        addLocation(location, DEFAULT_LOCATION_KEY)
    }

    // 次のLocationとの距離がDASH_DISTANCE_BORDER以上なら破線、それ以外はデフォルト色
    private fun getLogRouteFeatureColor(index: Int): LogRouteFeatureColor {
        // Example: A to B is 250 and B to C is 50. A gets DASH and B gets COLOR_01. C has no next
        // point, so the null distance becomes 0 and C gets COLOR_01.
        return if ((distanceFromPreviousPosition(index) ?: 0) >= DASH_DISTANCE_BORDER) {
            LogRouteFeatureColor.DASH
        } else {
            LogRouteFeatureColor.COLOR_01
        }
    }

    private fun distanceFromPreviousPosition(index: Int): Int? {
        // An index with no following location returns null, which the caller treats as distance 0.
        val firstLocation = locations.getOrNull(index)?.location() ?: return null
        val secondLocation = locations.getOrNull(index + 1)?.location() ?: return null
        return NTLocationUtil.getDistance(firstLocation, secondLocation)
    }

    companion object {
        private const val HIGH_SPEED_BORDER = 100
        private const val DASH_DISTANCE_BORDER = 200
        private const val COLOR_CONSIDER_TERM = 201
        private val DEFAULT_LOCATION_KEY = LogRouteFeatureColor.COLOR_01.key
    }
}
