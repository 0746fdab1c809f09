package com.sysazo.components.map3.render.manager

import android.content.Intent
import app.map.render.MapCamera
import app.render.gl.GraphicContext
import app.traffic.PaletteRefreshStyle
import app.traffic.MapMode
import app.traffic.MapStyle
import app.traffic.RenderType
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.INTMapLoader
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.maptile.NTMapTileManager
import com.sysazo.components.map3.render.manager.maptile.NTSatelliteCondition
import com.sysazo.components.map3.render.manager.mapvector.NTMapVectorManager
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader
import com.sysazo.components.map3.type.NTZoomRange
import map.route.HandlerType

class NTMapManager internal constructor(context: NTMapGLContext, provider: INTMapLoader, satelliteProvider: INTMapSatelliteLoader?, renderMode: RenderType) : NTAbstractGLManager(context) {

    /**
     * Recorded at construction so setMapMode can refuse SATELLITE when no satellite loader was
     * given.
     */
    private val hasSatelliteLoader: Boolean

    private val mapTileManager: NTMapTileManager
    private val mapVectorManager: NTMapVectorManager

    /**
     * Starts as NORMAL, and only setMapMode changes it.
     */
    private var mapMode: MapMode = MapMode.NORMAL
    private val renderMode: RenderType

    /**
     * Java callers see getIsCreateBusy. The when has no else branch, so a new RenderType constant
     * needs a branch here and in every other when on renderMode.
     */
    @get:JvmName("getIsCreateBusy")
    val isCreateBusy: Boolean
        get() = when (renderMode) {
            RenderType.RASTER -> mapTileManager.isCreateBusy
            RenderType.VECTOR -> mapVectorManager.getIsCreateBusy()
        }

    val mapMaxScale: Int
        get() = when (renderMode) {
            RenderType.RASTER -> mapTileManager.mapMaxScale
            RenderType.VECTOR -> mapVectorManager.mapMaxScale
        }

    val meshLoader: NTNvHeapMeshLoader
        get() = when (renderMode) {
            RenderType.RASTER -> mapTileManager.meshLoader
            RenderType.VECTOR -> mapVectorManager.meshLoader
        }

    init {
        // Only the tile manager receives the satellite loader.
        this.mapTileManager = NTMapTileManager(context, provider, satelliteProvider)
        this.mapVectorManager = NTMapVectorManager(context, provider)
        this.hasSatelliteLoader = satelliteProvider != null
        this.renderMode = renderMode
    }

    /**
     * Cache, scale, zoom range, dash, width, worldwide, priority, local mode and palette settings
     * go to both managers whatever the render mode.
     */
    fun clearCache() {
        this.mapTileManager.clearCache()
        this.mapVectorManager.clearCache()
    }

    fun clearMapMaxScale() {
        this.mapTileManager.clearMapMaxScale()
        this.mapVectorManager.clearMapMaxScale()
    }

    /**
     * Satellite conditions reach only the tile manager.
     */
    fun clearSatelliteCondition() {
        mapTileManager.clearSatelliteCondition()
    }

    fun clearZoomRange() {
        this.mapTileManager.clearZoomRange()
        this.mapVectorManager.clearZoomRange()
    }

    /**
     * Raster mode always asks the tile manager. Vector mode asks the tile manager in satellite
     * mode and the vector manager in any other mode.
     */
    fun getMapCopyright(zoomLevel: Int, location: NTGeoLocation): Set<String> {
        return when (renderMode) {
            RenderType.RASTER -> this.mapTileManager.getMapCopyright(zoomLevel, location)
            RenderType.VECTOR -> {
                if (this.mapMode == MapMode.SATELLITE) {
                    this.mapTileManager.getMapCopyright(zoomLevel, location)
                } else {
                    this.mapVectorManager.getMapCopyright(zoomLevel, location)
                }
            }
        }
    }

    /**
     * Lifecycle calls are forwarded in a fixed order, tile manager first and then vector manager.
     */
    override fun init() {
        this.mapTileManager.init()
        this.mapVectorManager.init()
    }

    override fun notifyHandlerEvent(type: HandlerType?, intent: Intent?) {
        this.mapTileManager.notifyHandlerEvent(type, intent)
        this.mapVectorManager.notifyHandlerEvent(type, intent)
    }

    override fun onDestroy() {
        this.mapTileManager.onDestroy()
        this.mapVectorManager.onDestroy()
    }

    override fun onPause() {
        this.mapTileManager.onPause()
        this.mapVectorManager.onPause()
    }

    override fun onResume() {
        this.mapTileManager.onResume()
        this.mapVectorManager.onResume()
    }

    override fun onStart() {
        this.mapTileManager.onStart()
        this.mapVectorManager.onStart()
    }

    override fun onStop() {
        this.mapTileManager.onStop()
        this.mapVectorManager.onStop()
    }

    override fun onUnload() {
        this.mapTileManager.onUnload()
        this.mapVectorManager.onUnload()
    }

    fun refreshCache() {
        this.mapTileManager.refreshCache()
        this.mapVectorManager.refreshCache()
    }

    fun setAdjustableDashIntervals(dashIntervals: FloatArray) {
        this.mapTileManager.setAdjustableDashIntervals(dashIntervals)
        this.mapVectorManager.setAdjustableDashIntervals(dashIntervals)
    }

    fun setDrawZeroWidthLine(isDrawZeroWidthLine: Boolean) {
        this.mapTileManager.setDrawZeroWidthLine(isDrawZeroWidthLine)
        this.mapVectorManager.setDrawZeroWidthLine(isDrawZeroWidthLine)
    }

    fun setEnableWorldwideMap(enable: Boolean) {
        this.mapTileManager.setEnableWorldwideMap(enable)
        this.mapVectorManager.setEnableWorldwideMap(enable)
    }

    fun setMapDrawPriority(drawPriority: MapStyle) {
        this.mapTileManager.setMapDrawPriority(drawPriority)
        this.mapVectorManager.setMapDrawPriority(drawPriority)
    }

    fun setMapLocalMode(enable: Boolean) {
        this.mapTileManager.setMapLocalMode(enable)
        this.mapVectorManager.setMapLocalMode(enable)
    }

    fun setMapMaxScale(maxScale: Int) {
        this.mapTileManager.setMapMaxScale(maxScale)
        this.mapVectorManager.setMapMaxScale(maxScale)
    }

    fun setMapMode(mode: MapMode) {
        // A repeated mode is ignored, and so is SATELLITE without a satellite loader; both leave
        // mapMode and the managers on the previous mode, e.g. NORMAL then SATELLITE with no loader
        // stays NORMAL.
        if (this.mapMode === mode) {
            return
        } else if (mode === MapMode.SATELLITE && !this.hasSatelliteLoader) {
            return
        }
        this.mapMode = mode
        this.mapTileManager.setMapMode(mode)
        this.mapVectorManager.setMapMode(mode)
    }

    fun setPaletteRefreshStyle(style: PaletteRefreshStyle) {
        this.mapTileManager.setPaletteRefreshStyle(style)
        this.mapVectorManager.setPaletteRefreshStyle(style)
    }

    fun setSatelliteCondition(condition: NTSatelliteCondition) {
        mapTileManager.setSatelliteCondition(condition)
    }

    fun setZoomRange(zoomRange: NTZoomRange) {
        this.mapTileManager.setZoomRange(zoomRange)
        this.mapVectorManager.setZoomRange(zoomRange)
    }

    /**
     * Raster mode updates only the tile manager. Vector mode always updates the vector manager,
     * and in satellite mode it updates the tile manager first.
     */
    override fun updateCamera(context: GraphicContext?, env: MapCamera?) {
        when (renderMode) {
            RenderType.RASTER -> this.mapTileManager.updateCamera(context, env)
            RenderType.VECTOR -> {
                if (this.mapMode === MapMode.SATELLITE) {
                    this.mapTileManager.updateCamera(context, env)
                }
                this.mapVectorManager.updateCamera(context, env)
            }
        }
    }
}
