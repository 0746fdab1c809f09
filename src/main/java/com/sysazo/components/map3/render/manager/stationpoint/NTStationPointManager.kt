/*
 * Shows station and facility labels on the map. On each camera update it derives the visible mesh
 * keys, asks the load helper to load data for them under a shared request id, then diffs the
 * helper's cached items against those shown and adds or removes their labels on the annotation
 * layer. One reentrant lock guards the request id, the shown list and clickability. init() must
 * run before any update because it binds the palette manager and the layer.
 */
package com.sysazo.components.map3.render.manager.stationpoint

import annotation.AnnotationLayer
import app.location.MeshKey
import app.map.render.MapCamera
import app.map.render.MapRenderer
import app.render.gl.GraphicContext
import map.control.StationPointClickListener
import map.route.HandlerType

import android.content.Intent

import com.sysazo.components.map3.options.access.loader.INTStationPointLoader
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager
import com.sysazo.components.map3.render.manager.stationpoint.type.NTStationPointData
import com.sysazo.components.map3.render.manager.stationpoint.type.NTStationPointItem
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette

import java.util.concurrent.ExecutorService
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import app.map.sprite2.Sprite

/**
 *
 * 詳細施設・駅情報(駅含む)のGLマネージャー.
 *
 */
class NTStationPointManager (
        private val mapGLContext: NTMapGLContext,
        private val stationPointLoader: INTStationPointLoader,
        private val rendererExecutor: ExecutorService) : NTAbstractGLManager(mapGLContext) {

    companion object {
        /**
         * Marks that no request is active; the next camera update then starts a new request id.
         */
        private const val NO_REQUEST_ID = -1L
        /**
         * Inclusive mesh scale range in which points are shown.
         */
        private const val DEFAULT_MIN_SCALE = 1
        private const val DEFAULT_MAX_SCALE = 3
    }

    private val helper: NTStationPointLoadHelper
    private lateinit var paletteManager: NTPaletteManager
    private lateinit var annotationLayer: AnnotationLayer
    private var onClickListener: StationPointClickListener? = null
    private var requestId = NO_REQUEST_ID
    /**
     * Items whose labels are currently on the annotation layer; updateLayer and clearShowItems
     * keep this list in step with the layer.
     */
    private val showItemList: MutableList<NTStationPointItem> = mutableListOf()
    /**
     * Reentrant, so clearCache can call clearShowItems, which takes the lock again on the same
     * thread.
     */
    private val lock = ReentrantLock()

    init {
        val datumSettings = mapGLContext.renderContext.datumSettings
        val loadHelperListener = createLoadHelperListener()
        // The helper is built during construction, but its palette callbacks read paletteManager,
        // which is only set in init(); a callback before that throws
        // UninitializedPropertyAccessException.
        helper = NTStationPointLoadHelper(mapGLContext, stationPointLoader, datumSettings, rendererExecutor, loadHelperListener)
    }

    override fun init() {
        paletteManager = mapGLContext.paletteManager
        annotationLayer = glLayerHelper.noteAnnotationLayer
    }

    fun clearCache() {
        lock.withLock {
            requestId = NO_REQUEST_ID
            clearShowItems()
            helper.clearCache()
        }
    }

    override fun updateCamera(graphicContext: GraphicContext, env: MapCamera) {
        lock.withLock {
            if (requestId == NO_REQUEST_ID) {
                // The id is taken from the clock once and reused on every later update until
                // clearCache resets it, so all loads between clears share one id.
                requestId = System.currentTimeMillis()
            }
            // calc
            val meshLevelList = calcDrawMeshLevelList(env)
            // request
            helper.update(graphicContext, requestId, meshLevelList)
            // layer refresh
            updateLayer(meshLevelList)
        }
    }

    private fun createLoadHelperListener(): NTStationPointLoadHelperListener {
        return object : NTStationPointLoadHelperListener {
            override fun onUpdate() {
                invalidate()
            }

            override fun onClickStationPointLabel(stationPointItem: NTStationPointData, pos: NTVector2) {
                onClickListener?.also { }
            }

            override fun getDrawPalette(region: NTMapRegion): INTNvPalette? {
                return paletteManager.getRegionPalette(region)
            }

            override fun getIconConcatTexture(region: NTMapRegion): Sprite? {
                return paletteManager.getIconConcatTexture(region)
            }
        }
    }

    /**
     * env must be a MapRenderer, else the cast throws. With scale 2 and tile zoom 14.7, each mesh
     * name becomes a key at level 14; with scale 4 the list is empty, so updateLayer removes every
     * shown label.
     */
    private fun calcDrawMeshLevelList(env: MapCamera): List<MeshKey> {
        val viewport = (env as MapRenderer).viewport
        val scale = viewport.getMeshScale()
        if (scale < DEFAULT_MIN_SCALE || DEFAULT_MAX_SCALE < scale) {
            return emptyList()
        }
        val meshLevel = viewport.tileZoomLevel.toInt()
        return env.getMeshNames().map { MeshKey(it, meshLevel) }
    }

    private fun updateLayer(meshLevelList: List<MeshKey>) {
        val newShowItemList = mutableListOf<NTStationPointItem>()
        // Diff by equality: with shown {A, B} and cached {B, C}, A's labels are removed, C's are
        // added, and the list ends as {B, C}. A key with no cached data counts as not visible.
        val removeItemList = showItemList.toMutableList()
        // Add Item
        meshLevelList.forEach { key ->
            helper.getCacheData(key).also {
                if (it != null) {
                    newShowItemList.add(it)
                }
            }
        }
        removeItemList.removeAll(newShowItemList)
        newShowItemList.removeAll(showItemList)
        // Remove Item
        removeItemList.asSequence().flatMap { it.labelGroupList.asSequence() }.forEach {
            annotationLayer.removeStationLabels(it)
        }
        // Update Item
        newShowItemList.asSequence().flatMap { it.labelGroupList.asSequence() }.forEach {
            annotationLayer.apply {
                // The layer's item list is changed under the layer's own monitor, and a render is
                // requested after each label group.
                synchronized(this@apply) {
                    val annotation = this@apply
                    annotation.annotationItems.apply {
                        add(it.textLabel)
                        add(it.iconGroupLabel)
                    }
                    requestRender()
                }
            }
        }
        // update show item list
        showItemList.removeAll(removeItemList)
        showItemList.addAll(newShowItemList)
    }

    private fun clearShowItems() {
        lock.withLock {
            showItemList.asSequence().flatMap { it.labelGroupList.asSequence() }.forEach {
                annotationLayer.removeStationLabels(it)
            }
            showItemList.clear()
        }
    }

    override fun notifyHandlerEvent(handler: HandlerType?, intent: Intent?) {
        lock.withLock {
            super.notifyHandlerEvent(handler, intent)
            when (handler) {
                HandlerType.PALETTE -> {
                    // A palette change drops cached items and labels and resets the request id, so
                    // the next update reloads under a new id.
                    clearCache()
                }
                else -> {}
            }
        }
    }

    fun setStationPointClickListener(listener: StationPointClickListener?) {
        lock.withLock {
            onClickListener = listener
            // Clickability follows the listener: setting null turns clicks off.
            setStationPointClickable(listener != null)
        }
    }

    fun setStationPointClickable(isClickable: Boolean) {
        lock.withLock {
            this.helper.isClickable = isClickable
        }
    }

    fun isStationPointClickable(): Boolean {
        return this.helper.isClickable
    }

    override fun onStop() {
        super.onStop()
        clearCache()
    }

    override fun onUnload() {
        super.onUnload()
        // Unloading removes labels and unloads the helper but keeps the current request id.
        clearShowItems()
        this.helper.onUnload()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cache and labels are cleared before the helper is destroyed.
        clearCache()
        this.helper.onDestroy()
    }

}
