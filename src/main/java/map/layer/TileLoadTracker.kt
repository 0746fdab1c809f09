/*
 * Tracks tile loading per map layer for the current camera and latches loadCompleted once every
 * layer relevant to the render type has loaded its expected number of tiles. Expected counts start
 * at Int.MAX_VALUE, meaning not yet known. setExpectedCount fills each count in once, and
 * updateCamera puts the counts back to unknown when the zoom or client rect changes before
 * completion. onTileLoaded increments a layer's count and then checks all target layers. Nothing
 * in this class clears loadCompleted once it is set.
 */
package map.layer

import android.graphics.RectF
import app.map.render.Camera
import app.traffic.RenderType
import map.control.TileLoadCallback

class TileLoadTracker(val renderType: RenderType) {
    var loadCompleted = false
    var zoomLevel = 0.0f
    val tileSizes: Map<MapLayerType, TileSize> = MapLayerType.values().associate { type ->
        type to TileSize().apply { expectedCount = Int.MAX_VALUE }
    }
    val loadTimes: MutableMap<MapLayerType, Float> =
        MapLayerType.values().associate { type -> type to 0.0f }.toMutableMap()
    val callback: TileLoadCallback = NULL_CALLBACK
    var clientRect = RectF(0.0f, 0.0f, 0.0f, 0.0f)

    fun updateCamera(camera: Camera) {
        // Loaded counts are not reset here, so tiles counted before the camera change still count
        // toward the expected values reported afterwards.
        if (!loadCompleted && (zoomLevel != camera.tileZoomLevel.toFloat() || clientRect != camera.clientRect)) {
            for (tileSize in tileSizes.values) {
                tileSize.expectedCount = Int.MAX_VALUE
            }
            zoomLevel = camera.tileZoomLevel.toFloat()
            clientRect = camera.clientRect
        }
        System.nanoTime()
    }

    fun reportAverageLoadTime() {
        System.nanoTime()
        val targetTimes = LinkedHashMap<MapLayerType, Float>()
        for (entry in loadTimes.entries) {
            if (isTargetLayer(entry.key)) {
                targetTimes[entry.key] = entry.value
            }
        }
        val times = ArrayList<Float>(targetTimes.size)
        for (entry in targetTimes.entries) {
            times.add(entry.value)
        }
        times.average()
    }

    /**
     * Ordinal 0 matters only for RASTER, 1 only for VECTOR, and 2 always; any other ordinal
     * throws.
     */
    fun isTargetLayer(type: MapLayerType): Boolean {
        return when (type.ordinal) {
            0 -> renderType == RenderType.RASTER
            1 -> renderType == RenderType.VECTOR
            2 -> true
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun onTileLoaded(type: MapLayerType) {
        if (loadCompleted) {
            return
        }
        val tileSize = tileSizes[type]
        if (tileSize != null) {
            tileSize.loadedCount++
        }
        // Example: with RASTER and expected counts of 4 and 2 for ordinals 0 and 2, completion
        // needs loaded counts of at least 4 and 2. Ordinal 1 is ignored, and an unset target layer
        // (MAX_VALUE) blocks completion.
        for (entry in tileSizes.entries) {
            val key = entry.key
            val value = entry.value
            if (isTargetLayer(key) && value.loadedCount < value.expectedCount) {
                return
            }
        }
        loadCompleted = true
    }

    fun setExpectedCount(type: MapLayerType, count: Int) {
        val tileSize = tileSizes[type]
        // A zero or negative count is ignored, and an already set count is kept, so the first
        // positive report wins until updateCamera resets it.
        if (tileSize != null && tileSize.expectedCount == Int.MAX_VALUE && count > 0) {
            tileSize.expectedCount = count
        }
    }

    companion object NullCallbackFactory {
        @JvmField
        val NULL_CALLBACK: TileLoadCallback = createNullCallback()

        private fun createNullCallback(): TileLoadCallback {
            return object : TileLoadCallback {}
        }
    }
}
