/*
 * Draws 3D roadside trees as a map layer. It skips any tree whose projected screen point lies
 * outside the camera's draw area and pushes one alpha value to every tree. draw and setAlpha are
 * both synchronized on the layer, and draw also locks the list itself. Loading, unloading, release
 * and touch handling do nothing.
 */
package app.render.roadside

import app.map.render.MapRenderer
import app.map.event.TouchEvent
import app.render.gl.GraphicContext
import app.map.layer.BaseLayer
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadside3DTree

class RoadsideTreeLayer(mapRenderer: MapRenderer) : BaseLayer(mapRenderer) {

    /** The 3D trees shown; the roadside tree manager adds and removes them under this layer's lock. */
    val tree3dMap: MutableList<NTRoadside3DTree> = ArrayList()
    val minAlpha = 0.4f
    private var currentAlpha = 0.75f
    val alpha: Float get() = currentAlpha

    override fun release() = Unit

    override fun unload() = Unit

    @Synchronized
    override fun draw(graphicContext: GraphicContext?, mapRenderer: MapRenderer) {
        if (graphicContext == null) return
        if (tree3dMap.isEmpty()) return
        val camera = mapRenderer.viewport
        // Switching to perspective before the loop means both the culling projection and tree.draw
        // use the perspective camera.
        camera.setProjectionPerspective()
        val drawArea = camera.drawArea
        synchronized(tree3dMap) {
            for (tree in tree3dMap) {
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

    @Synchronized
    fun setAlpha(alpha: Float) {
        this.currentAlpha = alpha
        val treeAlpha = alpha
        for (tree in tree3dMap) {
            tree.setAlpha(treeAlpha)
        }
    }
}
