/*
 * Draws road regulation labels and their grouping markers over the map, and routes taps on them to
 * a manager. Each draw destroys removed labels and frees the icons of groups moved to pending. In
 * a 2D orthographic projection it then places and draws the single labels before the grouping
 * markers, and finally restores perspective. onTouch hit-tests the lists built by the last draw,
 * topmost first. draw, onTouch, unload and moveToPending all hold the layer's lock.
 */
package app.label2

import android.graphics.PointF
import android.graphics.RectF
import app.map.event.TouchEvent
import app.map.render.MapRenderer
import app.map.render.Camera
import app.map.sprite2.TexturedSprite
import app.map.touch.GestureHandler
import app.render.gl.BlendFactor
import app.render.gl.GlGraphicContext
import app.render.gl.GraphicContext
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import com.sysazo.components.map3.render.manager.common.type.marker.NTGroupingMarkerImageData
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationManager
import com.sysazo.components.map3.render.ndk.NTNvCamera
import java.util.Collections

class RoadRegulationLayer(rd: MapRenderer) : LabelLayer(rd) {
    /** The grouping labels shown; the manager adds to it under synchronized(layer), then redraws. */
    val groupingLabelList: MutableList<RoadRegulationGroupingLabel> = mutableListOf()
    /**
     * Holds groups taken out of groupingLabelList by moveToPending; their icons are disposed and
     * the list is emptied on the next draw.
     */
    val pendingLabels: MutableList<RoadRegulationGroupingLabel> = mutableListOf()
    /** The grouping labels drawn in the last frame (taps and the sort order read it). */
    @JvmField
    val mDrawGroupingLabelList: MutableList<RoadRegulationGroupingLabel> = mutableListOf()

    /**
     * A native camera copied from the viewport at the start of each draw; onTouch reads its sky
     * rectangle, and release destroys it.
     */
    private val nvCamera: NTNvCamera = NTNvCamera()
    private val labelComparator: Comparator<in Label> = RoadRegulationLabelComparator(this)
    private val groupingComparator: Comparator<in RoadRegulationGroupingLabel> = GroupingLabelComparator(this)

    var manager: NTRoadRegulationManager? = null

    override fun release() {
        super.release()
        nvCamera.destroy()
    }

    @Synchronized
    override fun draw(gc: GraphicContext, rd: MapRenderer) {
        nvCamera.set(rd.viewport)

        val viewport = rd.viewport
        for (l: Label in removedLabels) {
            l.destroy(gc)
        }
        removedLabels.clear()

        // Icons of pending groups are disposed here inside draw, not in moveToPending.
        for (l in pendingLabels) l.label.disposeIcons()
        pendingLabels.clear()

        // With nothing to draw, both drawn lists are emptied so a later tap cannot hit labels from
        // an earlier frame.
        if (visibleLabels.isEmpty() && groupingLabelList.isEmpty()) {
            drawLabels.clear()
            mDrawGroupingLabelList.clear()
            return
        }
        viewport.setProjectionOrtho2D()

        val w: Float = viewport.clientWidth
        val h: Float = viewport.clientHeight
        drawLabels2(gc, rd)
        drawGroupingLabels(gc, rd)

        viewport.setProjectionPerspective()
    }

    @Synchronized
    override fun onTouch(ev: TouchEvent?): Boolean {
        if (manager == null) return false
        // Only action 4 is handled; a null event or any other action returns false, leaving the
        // event unconsumed.
        if (ev == null || ev.action != 4) return false

        val touched: RectF = nvCamera.skyRect
        val touchPoint: PointF = ev.point
        // A tap inside the camera's sky rectangle is ignored.
        if (touched.contains(touchPoint.x, touchPoint.y)) return false

        // Iterates from the end, so labels drawn last, on top, are checked first; only enabled
        // labels whose rectangle contains the point are collected.
        val labelIterator = drawLabels.listIterator(drawLabels.size)
        val candidates = mutableListOf<RoadRegulationLabel>()
        while (labelIterator.hasPrevious()) {
            val l = labelIterator.previous()
            val gh: GestureHandler = l.gestureHandler
            if (!gh.enabled) continue
            val bounds = gh.bounds
            val origin = bounds.position as NTVector2
            val left = origin.x
            val top = origin.y
            val right = left + bounds.bearing
            val bottom = top + bounds.speed
            val labelRect = RectF(left, top, right, bottom)

            if (l is RoadRegulationLabel) {
                val p: PointF = ev.point
                if (labelRect.contains(p.x, p.y)) {
                    candidates.add(l)
                }
            }
        }
        // Hits on single labels take precedence over grouping markers. The first candidate, the
        // topmost, is reported alone, and then every hit label is reported as a list.
        if (candidates.isNotEmpty()) {
            val first = candidates.first()
            manager?.onClickRoadRegulationLabel(first)
            manager?.onClickRoadRegulationLabelList(candidates)
            return true
        } else {
            if (mDrawGroupingLabelList.isEmpty()) return false
        }

        // Grouping markers are also tested top first, and only the first match reports its
        // members.
        val groupingIterator = mDrawGroupingLabelList.listIterator(mDrawGroupingLabelList.size)
        while (groupingIterator.hasPrevious()) {
            val l = groupingIterator.previous()
            val gh = l.label
            if (!gh.enabled) continue
            val bounds = gh.bounds
            val origin = bounds.position as NTVector2
            val left = origin.x
            val top = origin.y
            val right = left + bounds.bearing
            val bottom = top + bounds.speed
            val labelRect = RectF(left, top, right, bottom)

            val p = ev.point
            if (labelRect.contains(p.x, p.y)) {
                manager?.onClickRoadRegulationGroupingLabel(l.members)
                return true
            }
        }
        return false
    }

    @Synchronized
    override fun unload() {
        super.unload()

        // Both shown and pending groups have their icons cleared, since pending ones are not freed
        // until the next draw.
        groupingLabelList.forEach { it.label.clearIcons() }
        pendingLabels.forEach { it.label.clearIcons() }
    }

    private fun drawGroupingLabels(gl: GraphicContext, rd: MapRenderer) {
        try {
            // This order is the draw order: later groups render on top and are hit-tested first. A
            // sort failure is swallowed, as in drawLabels2.
            Collections.sort(groupingLabelList, groupingComparator)
        } catch (ignored: IllegalArgumentException) {
        }
        mDrawGroupingLabelList.clear()
        val interimResult = NTVector2()

        val vp: Camera = rd.viewport
        val screenBounds: RectF = vp.drawArea
        // The widening uses the sizes of the single labels in visibleLabels, not those of the
        // grouping markers.
        expandBounds(screenBounds)

        for (l in groupingLabelList) {
            val geo = l.location
            // Groups with no location, or with -1 in either coordinate, are skipped, as are those
            // that project outside the widened area.
            if (geo == null || geo.latitudeMillSec == -1 ||
                    geo.longitudeMillSec == -1) {
                continue
            }
            vp.worldToClient(geo, interimResult)
            if (!screenBounds.contains(interimResult.x, interimResult.y)) {
                continue
            }
            l.label.setPosition(interimResult)

            mDrawGroupingLabelList.add(l)
        }
        val sfactor: BlendFactor = BlendFactor.SRC_ALPHA
        val dfactor: BlendFactor = BlendFactor.ONE_MINUS_SRC_ALPHA
        val glgc = gl as GlGraphicContext
        glgc.setBlendFunc(sfactor, dfactor)
        var l: RoadRegulationGroupingLabel
        var md: NTGroupingMarkerImageData?
        for (k in mDrawGroupingLabelList) {
            l = k
            // Marker data is chosen by member count; for example, a group of 3 labels asks for
            // image data 3. With no data or no bitmap, the previous icon and anchor stay.
            val imgNumber = l.members.size
            md = l.markerImage.getMarkerImageData(imgNumber)
            val gh: GestureHandler = l.label
            if (md != null && md.markerBitmap != null) {
                // A fresh sprite is built from the bitmap every frame, after the previous icon is
                // disposed.
                gh.disposeIcons()
                gh.setIcon(TexturedSprite(glgc, md.markerBitmap), 1)
                gh.anchor = md.gravity
            }
            val location = l.location
            // The location was checked non-null in the filtering loop, and it is projected again
            // here for setPositionXY before rendering.
            val position = vp.worldToClient(location)
            gh.setPositionXY(position.x, position.y)

            gh.render(glgc, vp)
        }
        glgc.setBlendFunc(BlendFactor.ONE, dfactor)
    }

    private fun drawLabels2(gl: GraphicContext, rd: MapRenderer) {
        try {
            Collections.sort(visibleLabels, labelComparator)
        } catch (ignored: IllegalArgumentException) {
        }
        drawLabels.clear()
        val interimResult = NTVector2()
        val vp = rd.viewport
        val screenBounds = vp.drawArea
        expandBounds(screenBounds)

        for (l in visibleLabels) {
            if (l !is RoadRegulationLabel) continue
            val geo = l.location
            // Labels with -1 in either coordinate are skipped. No rectangle refresh or overlap
            // test runs here, so every on-screen label is drawn with its enabled flag untouched.
            if (geo.latitudeMillSec == -1 ||
                    geo.longitudeMillSec == -1) {
                continue
            }
            vp.worldToClient(geo, interimResult)
            if (!screenBounds.contains(interimResult.x, interimResult.y)) {
                continue
            }
            val gh = l.gestureHandler
            gh.setPosition(interimResult)
            drawLabels.add(l)
        }
        val sfactor = BlendFactor.SRC_ALPHA
        val dfactor = BlendFactor.ONE_MINUS_SRC_ALPHA
        val glgc = gl as GlGraphicContext
        glgc.setBlendFunc(sfactor, dfactor)
        for (l in drawLabels) {
            l.draw(glgc, rd)
        }
        glgc.setBlendFunc(BlendFactor.ONE, dfactor)
    }

    // Grows the area by the largest label size so labels near the edge are still drawn.
    private fun expandBounds(screenBounds: RectF) {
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
    }

    @Synchronized
    fun moveToPending(label: RoadRegulationGroupingLabel) {
        // A group not in the shown list, including one already moved, is ignored. Otherwise it is
        // queued and a redraw is requested, so its icons are freed.
        if (!groupingLabelList.remove(label)) return
        pendingLabels.add(label)
        requestRender()
    }
}
