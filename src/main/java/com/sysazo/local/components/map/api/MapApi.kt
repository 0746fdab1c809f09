package com.sysazo.local.components.map.api

import android.view.ViewGroup
import app.traffic.CameraFollowMode
import com.sysazo.local.data.MapCopyright

interface MapApi {
    fun addMapView(viewGroup: ViewGroup)

    /**
     * Null until the map exists.
     */
    fun copyright(): MapCopyright?

    fun getTrackingMode(): CameraFollowMode?

    fun isFollowMap(): Boolean?

    fun setTrackingMode(trackingMode: CameraFollowMode, isAnimation: Boolean = true)

    fun setDirection(direction: Float)

    fun setZoomIndex(zoomIndex: Float, isAnimation: Boolean = true)
}
