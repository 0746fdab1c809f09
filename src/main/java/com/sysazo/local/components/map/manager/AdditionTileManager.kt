package com.sysazo.local.components.map.manager

import com.sysazo.components.map3.render.manager.additiontile.NTAdditionTileCondition
import com.sysazo.components.map3.render.manager.additiontile.NTAdditionTileManager
import com.sysazo.components.map3.type.NTZoomRange
import com.sysazo.local.components.map.MapConfig
import com.sysazo.local.components.map.MapContext
import com.sysazo.local.components.map.MapInitializer
import com.sysazo.local.components.map.api.AdditionTileApi
import com.sysazo.local.components.map.util.MapAccessUtils

/**
 * Shows the OpenStreetMap addition tiles over the main map.
 */
internal class AdditionTileManager(
    mapContext: MapContext
) : AbstractMapManager(mapContext), AdditionTileApi {

    private var openStreetMapCondition: NTAdditionTileCondition? = null

    private fun createOpenStreetMapCondition() {
        clearOpenStreetMapCondition()
        openStreetMapCondition = NTAdditionTileCondition().apply {
            setAnnotationMaskEnabled(true)
            setZoomRange(NTZoomRange(MapConfig.ZOOM_TABLE.first(), MapConfig.ZOOM_TABLE.last()))
            setTileZoomCorrection(1.6f)
            setAlpha(1.0f)
            setLayerPriority(1)
            // Starts hidden until showOpenStreetMap.
            setEnabled(false)
        }
        mapContext.ntMap?.let { ntMap ->
            val manager = ntMap.controller.mapHolder.mapContext.managers["NTAdditionTileManager"] as NTAdditionTileManager?
            manager?.setCondition(MapAccessUtils.OPEN_STREET_MAP, openStreetMapCondition)
        }
    }

    private fun clearOpenStreetMapCondition() {
        openStreetMapCondition = null
        mapContext.ntMap?.let { ntMap ->
            val manager = ntMap.controller.mapHolder.mapContext.managers["NTAdditionTileManager"] as NTAdditionTileManager?
            manager?.clearCondition(MapAccessUtils.OPEN_STREET_MAP)
        }
    }

    override fun init(mapInitializer: MapInitializer) {
        createOpenStreetMapCondition()
    }

    override fun showOpenStreetMap() {
        openStreetMapCondition?.setEnabled(true)
    }

    override fun hideOpenStreetMap() {
        openStreetMapCondition?.setEnabled(false)
    }

    override fun showOpenStreetMapAnnotation() {
        openStreetMapCondition?.setAnnotationMaskEnabled(false)
    }

    override fun maskOpenStreetMapAnnotation() {
        openStreetMapCondition?.setAnnotationMaskEnabled(true)
    }

    override fun onDestroy() {
        clearOpenStreetMapCondition()
        super.onDestroy()
    }
}
