package app.render.roadside

import app.map.render.MapRenderer
import app.map.event.TouchEvent
import app.render.gl.GraphicContext
import app.map.layer.BaseLayer
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadside3DTree

class RoadsideTreeLayer(mapRenderer: MapRenderer) : BaseLayer(mapRenderer) {

    private val trees = ArrayList<NTRoadside3DTree>()
    private val minAlpha = 0.4f
    private var alpha = 0.75f

    override fun release() = Unit

    override fun unload() = Unit

    /**
     * Synchronized on the layer, like setAlpha, so alpha changes never interleave with a draw
     * pass.
     */
    @Synchronized
    override fun draw(graphicContext: GraphicContext?, mapRenderer: MapRenderer) {
        if (graphicContext == null) return
        if (trees.isEmpty()) return
        val camera = mapRenderer.viewport
        // Set before projecting tree locations, so the visibility test uses the same projection as
        // drawing.
        camera.setProjectionPerspective()
        val drawArea = camera.drawArea
        synchronized(trees) {
            for (tree in trees) {
                // Skip trees whose projected position falls outside the visible area.
                val p = NTVector2()
                camera.worldToClient(tree.location, p)
                if (!drawArea.contains(p.x, p.y)) continue
                tree.draw(graphicContext, camera)
            }
        }
    }

    override fun load(graphicContext: GraphicContext) = Unit

    override fun onTouch(event: TouchEvent): Boolean = false

    /**
     * Stores alpha and passes the same value to every tree in the list.
     */
    @Synchronized
    fun setAlpha(alpha: Float) {
        this.alpha = alpha
        val treeAlpha = alpha
        for (tree in trees) {
            tree.setAlpha(treeAlpha)
        }
    }
}
