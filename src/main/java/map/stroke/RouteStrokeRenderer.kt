/*
 * A map layer that draws route line segments in stroke passes. draw copies the shared segment list
 * into renderQueue under lock. It then strokes every segment with its style's secondary painter,
 * and strokes them again with the primary painter so those lines lie on top. Last, it re-strokes
 * the road segments whose road width id matches roadWidthId with the single secondary and primary
 * painters. removeSegment takes the same lock, so a removal waits for any draw in progress.
 */
package map.stroke

import app.compose.selection.ObjectHelpers
import app.map.render.MapRenderer
import app.render.gl.GraphicContext
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import app.map.layer.BaseLayer
import app.map.event.TouchEvent

class RouteStrokeRenderer(screenMap: MapRenderer) : BaseLayer(screenMap) {
    /**
     * Used only by the final pass, on road segments matching roadWidthId; secondary is drawn first
     * and primary over it.
     */
    var primaryPainter: INTNvGLStrokePainter? = null
    var secondaryPainter: INTNvGLStrokePainter? = null
    var roadWidthId: String? = null
    /** Line painters by line style: primary is drawn on top of secondary. */
    val primaryPainters = LinkedHashMap<Any?, INTNvGLStrokePainter>()
    val secondaryPainters = LinkedHashMap<Any?, INTNvGLStrokePainter>()
    @Suppress("UNCHECKED_CAST")
    val segments = ObjectHelpers.newSynchronizedList() as MutableList<MultiSegment>
    /**
     * A reused snapshot, cleared and refilled on each draw, so all passes work on the same set of
     * segments.
     */
    val renderQueue = LinkedList<MultiSegment>()
    val lock = ReentrantLock()

    override fun load(graphicContext: GraphicContext) {
    }

    override fun release() {
    }

    override fun unload() {
    }

    override fun draw(graphicContext: GraphicContext, screenMap: MapRenderer) {
        // Both style maps need at least one painter or nothing is drawn, not even the road width
        // pass.
        if (primaryPainters.isEmpty() || secondaryPainters.isEmpty()) {
            return
        }
        val savedStates = screenMap.viewport
        savedStates.setProjectionPerspective()
        // The lock is held through every pass, not just the copy, so removeSegment cannot remove a
        // segment mid-draw.
        lock.lock()
        try {
            renderQueue.clear()
            renderQueue.addAll(segments)
            for (multiSegment in renderQueue) {
                // Segments whose key has no painter in this map are skipped; indoor floors also
                // skip drawing, checked while holding the segment's monitor.
                val painter = secondaryPainters[multiSegment.key]
                if (painter != null) {
                    val camera = screenMap.viewport
                    val floorData = screenMap.getFloorData()
                    synchronized(multiSegment) {
                        if (!floorData.isIndoor) {
                            multiSegment.segmentContainer.render(graphicContext, camera, painter)
                        }
                    }
                }
            }
            // Runs only after all secondary strokes, so primary lines overlay every secondary
            // line, not just their own segment's.
            for (mapSegment in renderQueue) {
                val painter = primaryPainters[mapSegment.key]
                if (painter != null) {
                    val camera = screenMap.viewport
                    val floorData = screenMap.getFloorData()
                    synchronized(mapSegment) {
                        if (!floorData.isIndoor) {
                            mapSegment.segmentContainer.render(graphicContext, camera, painter)
                        }
                    }
                }
            }
            for (multiSegment in renderQueue) {
                // With no roadWidthId the method returns here; the finally block still releases
                // the lock.
                if (roadWidthId == null) {
                    return
                }
                for (roadSegment in multiSegment.segmentList) {
                    if (roadSegment.data.roadWidthId == roadWidthId) {
                        roadSegment.render(graphicContext, screenMap.viewport, secondaryPainter)
                        roadSegment.render(graphicContext, screenMap.viewport, primaryPainter)
                    }
                }
            }
        } finally {
            lock.unlock()
        }
    }

    fun removeSegment(multiSegment: MultiSegment) {
        lock.lock()
        try {
            segments.remove(multiSegment)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Touches are never consumed by this layer.
     */
    override fun onTouch(touchEvent: TouchEvent): Boolean {
        return false
    }
}
