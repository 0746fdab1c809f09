/*
 * Holds one addition-tile condition under the key "open_street_map" and registers it with the
 * map's NTAdditionTileManager, which is looked up by name in the map context's manager table. init
 * builds the condition, first clearing any earlier one so the key is replaced. hideOpenStreetMap
 * and showOpenStreetMapAnnotation then change the held condition in place. If nTMap is null at
 * init, the condition is still built but never registered.
 */
package com.sysazo.local.components.logmap.manager

import com.sysazo.components.map3.render.manager.additiontile.NTAdditionTileCondition
import com.sysazo.components.map3.render.manager.additiontile.NTAdditionTileManager
import com.sysazo.components.map3.type.NTZoomRange
import com.sysazo.local.components.logmap.LogMapConfig
import com.sysazo.local.components.logmap.LogMapContext
import com.sysazo.local.components.logmap.api.LogAdditionTileApi
import com.sysazo.local.components.map.MapInitializer

class LogAdditionTileManager(
    mapContext: LogMapContext
) : AbstractLogMapManager(mapContext), LogAdditionTileApi {

    /**
     * Null until init runs, and the overrides use safe calls, so they do nothing before then.
     */
    private var openStreetMapCondition: NTAdditionTileCondition? = null

    private fun createOpenStreetMapCondition() {
        clearOpenStreetMapCondition()
        openStreetMapCondition = NTAdditionTileCondition().apply {
            setAnnotationMaskEnabled(true)
            // The zoom range spans table entries 0 through 13, so the table must hold at least 14
            // entries or this throws.
            setZoomRange(NTZoomRange(LogMapConfig.LOG_MAP_ZOOM_TABLE[0], LogMapConfig.LOG_MAP_ZOOM_TABLE[13]))
            setTileZoomCorrection(1.6f)
            setAlpha(1.0f)
            setLayerPriority(1)
            // The condition starts disabled, so the tiles start hidden.
            setEnabled(false)
        }
        mapContext.nTMap?.let { ntMap ->
            val condition = openStreetMapCondition
            // The addition tile manager is registered under its class name
            val manager = ntMap.controller.mapHolder.mapContext.managers["NTAdditionTileManager"] as NTAdditionTileManager?
            manager?.setCondition("open_street_map", condition)
        }
    }

    /**
     * The field is nulled before unregistering, so later hide calls do nothing until a new
     * condition is built.
     */
    private fun clearOpenStreetMapCondition() {
        openStreetMapCondition = null
        mapContext.nTMap?.let { ntMap ->
            val manager = ntMap.controller.mapHolder.mapContext.managers["NTAdditionTileManager"] as NTAdditionTileManager?
            manager?.clearCondition("open_street_map")
        }
    }

    override fun init(mapInitializer: MapInitializer) {
        createOpenStreetMapCondition()
    }

    override fun showOpenStreetMap() {
        // Nothing to do
    }

    override fun hideOpenStreetMap() {
        openStreetMapCondition?.setEnabled(false)
    }

    override fun maskOpenStreetMapAnnotation() {
        // Nothing to do
    }

    override fun showOpenStreetMapAnnotation() {
        openStreetMapCondition?.setAnnotationMaskEnabled(false)
    }
}
