/*
 * Draws road-width labels in screen space each frame and disables any that overlap a label placed
 * before them. draw first destroys labels queued for removal. It then switches the viewport to a
 * 2D orthographic projection, runs the placement pass and restores the perspective projection. The
 * placement pass sorts the visible labels and projects each onto the screen. It records each
 * label's rectangle in a shared collection and draws the accepted list with alpha blending. The
 * collection is cleared at the start of every draw, so overlaps are only tested within one frame.
 */
package app.label2

import android.graphics.RectF
import teldaza.RectCollection
import app.map.render.MapRenderer
import app.map.render.Camera
import app.map.touch.GestureHandler
import app.render.gl.BlendFactor
import app.render.gl.GlGraphicContext
import app.render.gl.GraphicContext
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import java.util.Collections

class RoadRegulationLabelLayer(rd: MapRenderer) : LabelLayer(rd) {

    /**
     * Holds the rectangles of labels already placed in the current frame, so each later label is
     * tested against them.
     */
    private val cache: RectCollection = RectCollection(256)
    private val labelComparator: Comparator<in Label> = RoadWidthLabelComparator(this)

    @Synchronized
    override fun draw(gc: GraphicContext, rd: MapRenderer) {
        // Cleared before the early return too, so no rectangle from an earlier frame survives into
        // the next one.
        cache.clear()
        val viewport = rd.viewport

        for (l: Label in removedLabels) {
            l.destroy(gc)
        }
        removedLabels.clear()
        if (visibleLabels.size == 0) {
            drawLabels.clear()
            return
        }
        viewport.setProjectionOrtho2D()

        val w: Float = viewport.clientWidth
        val h: Float = viewport.clientHeight

        camera.set(viewport)
        // The camera's client size is set 5% larger than the viewport; for example, 1000x600
        // becomes 1050x630.
        camera.setClientSize(w * 1.05f, h * 1.05f)

        drawLabels3(gc, rd)

        viewport.setProjectionPerspective()
    }

    private fun drawLabels3(gl: GraphicContext, rd: MapRenderer) {
        val viewport: Camera = rd.viewport
        try {
            // Sort order sets placement priority: earlier labels claim space first, and later
            // overlapping ones are disabled. An IllegalArgumentException from the sort is
            // swallowed, and the pass continues with the list as it stands.
            Collections.sort(visibleLabels, labelComparator)
        } catch (ignored: IllegalArgumentException) {
        }

        drawLabels.clear()

        val interimResult = NTVector2()
        val screenBounds: RectF = viewport.drawArea
        // The largest label width and height widen the draw area on every side, so a label
        // anchored just off screen but reaching into view is still placed. For example, an area
        // from 0 to 1080 with a widest label of 200 becomes -200 to 1280.
        var maxWidth = 0f
        var maxHeight = 0f
        visibleLabels.forEach {
            val bounds = it.gestureHandler.bounds
            if (bounds.bearing > maxWidth) maxWidth = bounds.bearing
            if (bounds.speed > maxHeight) maxHeight = bounds.speed
        }
        screenBounds.left -= maxWidth
        screenBounds.right += maxWidth
        screenBounds.bottom += maxHeight
        screenBounds.top -= maxHeight

        for (l in visibleLabels) {
            if (l !is RoadWidthLabel) {
                continue
            }
            val latitude: Int = l.location.latitudeMillSec
            val longitude: Int = l.location.longitudeMillSec
            // A label with Int.MIN_VALUE in either coordinate is skipped, so it is neither placed
            // nor drawn this frame.
            if (latitude == Int.MIN_VALUE ||
                    longitude == Int.MIN_VALUE) {
                continue
            }
            viewport.worldToClient(latitude, longitude, interimResult)
            if (!screenBounds.contains(interimResult.x, interimResult.y)) {
                continue
            }
            val gestureHandler: GestureHandler = l.gestureHandler
            // The position is set and the bounds refreshed before the overlap test so the tested
            // rectangle matches the label's current layout.
            gestureHandler.setPosition(interimResult)
            gestureHandler.updateBounds()
            val rect = gestureHandler.bounds
            // The bounds' position is read as the top-left corner, while bearing and speed serve
            // as width and height.
            val origin = rect.position as NTVector2
            val left: Float = origin.x
            val top: Float = origin.y
            val right: Float = left + rect.bearing
            val bottom: Float = top + rect.speed
            val rectF = RectF(left, top, right, bottom)
            // A label is only enabled when it does not overlap one placed before it.
            val enabled: Boolean = cache.tryAddEntry(rectF, l)
            // The enabled flag is written while holding the label's own monitor.
            synchronized (l) {
                gestureHandler.setEnabled(enabled, false)
            }
            // Disabled labels are added as well, so every label that passed the position checks is
            // drawn, carrying its enabled flag.
            drawLabels.add(l)
        }
        val sfactor: BlendFactor = BlendFactor.SRC_ALPHA
        val dfactor: BlendFactor = BlendFactor.ONE_MINUS_SRC_ALPHA
        val glgc = gl as GlGraphicContext
        glgc.setBlendFunc(sfactor, dfactor)
        for (l in drawLabels) {
            l.draw(glgc, rd)
        }
        // After drawing, the source factor is reset to ONE and the destination factor is kept.
        glgc.setBlendFunc(BlendFactor.ONE, dfactor)
    }
}
