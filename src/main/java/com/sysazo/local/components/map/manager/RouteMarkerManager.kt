/*
 * Shows speed-camera markers for the current guidance and lets them be toggled. updateGuide
 * removes and discards the previous markers. It then keeps only the guide points that carry
 * speed-camera info and builds one marker per camera, recording each in orbisMarkerList. A marker
 * is put on the marker layer only while isShowOrbis is true. Turning display off takes the markers
 * off the layer but keeps the list, so turning it on again re-adds the same markers without
 * rebuilding them.
 */
package com.sysazo.local.components.map.manager

import com.sysazo.components.routesearch.guidance.NTGpInfo
import com.sysazo.libra.core.data.LibraGuidanceInfo
import com.sysazo.libra.core.data.LibraGuidePoint
import com.sysazo.local.components.R
import com.sysazo.local.components.map.MapContext
import com.sysazo.local.components.map.MapInitializer
import com.sysazo.local.components.map.api.RouteMarkerApi
import com.sysazo.local.components.map.manager.marker.MarkerType
import map.marker2.Marker

internal class RouteMarkerManager(mapContext: MapContext) :
    AbstractMapManager(mapContext), RouteMarkerApi {

    private var isShowOrbis = true
    private val orbisMarkerList = mutableListOf<Marker>()

    override fun init(mapInitializer: MapInitializer) {
        // The initial visibility comes from the speed-enforcement icon setting.
        isShowOrbis = mapInitializer.settingInitializer.mapInitialSetting.isSpeedEnforcementIcon
    }

    override fun setIsShowOrbis(isShow: Boolean) {
        isShowOrbis = isShow
        if (isShow) {
            orbisMarkerList.forEach {
                it.addOrbisMarkerIfNeed()
            }
        } else {
            hideOrbisMarkerAll()
        }
    }

    override fun updateGuide(guidanceInfo: LibraGuidanceInfo) {
        // Old markers come off the layer before the list is cleared, because once cleared there is
        // no reference left to remove them with.
        clearOrbisMarkerAll()

        // オービスを含む案内地点のみを取得する
        val guidePointList = guidanceInfo.getFilteredGuidePointList { it.guidePoint.speedCameraInfo != null }
        // Entries whose guidePoint is null are dropped, and an empty result skips marker creation
        // entirely.
        guidePointList.mapNotNull {
            if (null != it.guidePoint) {
                it.guidePoint
            } else {
                null
            }
        }.let {
            if (it.isNotEmpty()) {
                it.showOrbisIfNeed()
            }
        }
    }

    private fun List<LibraGuidePoint>.showOrbisIfNeed() {
        val speedList: List<NTGpInfo.NTSpeedCameraInfo> = mapNotNull { it.speedCameraInfo }
        // Each marker is recorded even while hidden, so a later setIsShowOrbis(true) can show it.
        speedList.map { createOrbisIcon(it) }.forEach {
            synchronized(orbisMarkerList) {
                orbisMarkerList.add(it)
            }
            it.addOrbisMarkerIfNeed()
        }
    }

    private fun Marker.addOrbisMarkerIfNeed() {
        if (isShowOrbis) {
            // This does nothing if the map or any holder along the chain is null.
            mapContext.ntMap?.controller?.mapHolder?.markerLayer?.addMarker(this)
        }
    }

    private fun createOrbisIcon(cameraInfo: NTGpInfo.NTSpeedCameraInfo): Marker {
        return Marker(mapContext).apply {
            updateLocation(cameraInfo.location)
            setIconResource(R.drawable.map_icon_orbis)
            // Priority 5 comes from MarkerType.ORBIS, and invalidate runs only after location,
            // icon and priority are all set.
            priority = MarkerType.ORBIS.priority
            invalidate()
        }
    }

    private fun clearOrbisMarkerAll() {
        hideOrbisMarkerAll()
        synchronized(orbisMarkerList) {
            orbisMarkerList.clear()
        }
    }

    private fun hideOrbisMarkerAll() {
        synchronized(orbisMarkerList) {
            orbisMarkerList.forEach {
                mapContext.ntMap?.controller?.mapHolder?.markerLayer?.removeMarker(it)
            }
        }
    }
}
