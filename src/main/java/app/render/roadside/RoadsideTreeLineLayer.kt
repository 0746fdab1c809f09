package app.render.roadside

import app.map.event.TouchEvent
import app.map.layer.BaseLayer
import app.map.render.MapRenderer
import app.render.gl.GraphicContext
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadsideTreeMultiSegment
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import stroke.StrokeStyle

/**
 * Draws the roadside-tree lines the roadside tree manager puts into lineMap (it does so at the zoom
 * levels where lines are shown), all with one stroke built from style.
 */
class RoadsideTreeLineLayer(mapRenderer: MapRenderer) : BaseLayer(mapRenderer) {

    var style: StrokeStyle? = null

    /** The lines shown; the manager adds and removes them under this layer's lock. */
    internal val lineMap: MutableSet<NTRoadsideTreeMultiSegment> = LinkedHashSet()

    private var painter: INTNvGLStrokePainter? = null
    private var painterStyle: StrokeStyle? = null

    @Synchronized
    override fun draw(graphicContext: GraphicContext?, mapRenderer: MapRenderer) {
        if (graphicContext == null) return
        val style = style ?: return
        if (lineMap.isEmpty()) return
        // The painter is rebuilt only when the style object changes.
        if (painter == null || painterStyle !== style) {
            painter?.destroy(graphicContext)
            painter = style.createPainter()
            painterStyle = style
        }
        val camera = mapRenderer.viewport
        camera.setProjectionPerspective()
        for (segment in lineMap) {
            segment.render(graphicContext, camera, painter)
        }
    }

    override fun load(graphicContext: GraphicContext) = Unit

    /** The painter's GL state belongs to the old context; it is rebuilt on the next draw. */
    @Synchronized
    override fun unload() {
        painter?.onUnload()
    }

    override fun onTouch(event: TouchEvent): Boolean = false

    override fun release() = Unit
}
