package app.map.parkingoverlay

import app.render.gl.GraphicContext
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment

/**
 * The no-parking lines of one kind in one mesh: drawn together as one multi-segment, and kept one
 * by one (lines) for the tap test. Taps reach listener only while the group is clickable.
 */
class ParkingMultiSegment(val mapContext: NTMapGLContext) {
    @JvmField
    val segments = NTNvMultiSegment()
    @JvmField
    val lines: MutableList<ParkingStopLine> = ArrayList()
    @JvmField
    var visible = true
    var isClickable = true
    var listener: OnParkingStopSegmentClickListener? = null
        get() = if (isClickable) field else null

    /** Draws every line with the painter; nothing while hidden or without a painter. */
    @Synchronized
    fun render(gc: GraphicContext, camera: NTNvProjectionCamera, painter: INTNvGLStrokePainter?) {
        if (!visible || painter == null) return
        segments.render(gc, camera, painter)
    }

    @Synchronized
    fun destroy() {
        segments.destroy()
        lines.clear()
    }
}
