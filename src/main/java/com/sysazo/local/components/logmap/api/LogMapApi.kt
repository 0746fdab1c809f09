package com.sysazo.local.components.logmap.api

import android.view.ViewGroup
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.layer.route.BaseRouteLayer
import com.sysazo.local.components.logmap.setting.LogMapType
import com.sysazo.local.components.map.route.LogDetailRouteFeature
import com.sysazo.local.components.map.route.LogPlaybackRouteFeature
import com.sysazo.local.data.MapCopyright
import com.sysazo.local.data.log.LogLocation
import app.location.FloatRect
import map.control.AnimationListener
import map.control.SnapshotCallback

interface LogMapApi {
    fun addMapView(viewGroup: ViewGroup)
    fun snapshot(callback: SnapshotCallback)
    fun addRoute(route: BaseRouteLayer)
    fun removeRoute(route: BaseRouteLayer)
    fun copyright(): MapCopyright?

    fun setLogMapType(type: LogMapType)
    /**
     * Margin may be given as one FloatRect or as four separate side values, all optional.
     */
    fun setRegion(
        locations: List<NTGeoLocation>,
        direction: Float? = null,
        tilt: Float? = null,
        polar: Float? = null,
        margin: FloatRect? = null,
        animationDuration: Long = 0,
        animationCallback: AnimationListener? = null,
        marginStart: Int? = null,
        marginTop: Int? = null,
        marginEnd: Int? = null,
        marginBottom: Int? = null,
    )

    fun setCenterOffsetRatio(ratioX: Int, ratioY: Int, isAnimation: Boolean = false)

    fun setZoomIndex(zoomIndex: Float, isAnimation: Boolean = false)

    /**
     * Targets a single location; zoom, direction, tilt and polar are null by default and
     * animationDuration is 0.
     */
    fun move(
        location: NTGeoLocation,
        zoomIndex: Float? = null,
        direction: Float? = null,
        tilt: Float? = null,
        polar: Float? = null,
        animationDuration: Long = 0,
    )

    fun zoomIn()
    fun zoomOut()

    fun createLogPlaybackRouteFeature(locations: List<NTGeoLocation>?): LogPlaybackRouteFeature
    /**
     * The route width multiplier defaults to 1; both route factories accept a null location list.
     */
    fun createLogDetailRouteFeature(
        locations: List<LogLocation>?, logRouteWidthTimes: Int = 1
    ): LogDetailRouteFeature
}
