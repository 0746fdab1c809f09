package com.sysazo.components.map3.render.manager.trafficinfo.type

import app.render.gl.Renderable
import fine.FineGeometryGroup

/**
 * Fine (smooth traffic) geometry of one mesh and the renderables built from it, keyed by
 * renderable id so they can be reused across frames.
 */
class NTTrafficFineItem(
    val vicsFineGeometryGroup: FineGeometryGroup?,
    val mesh: String
) {

    private val renderableMap = HashMap<String, Renderable>()

    @Synchronized
    fun getRenderable(key: String): Renderable? = renderableMap[key]

    @Synchronized
    fun addRenderable(key: String, renderable: Renderable) {
        renderableMap[key] = renderable
    }

    /**
     * Destroys every renderable built for this mesh.
     */
    @Synchronized
    fun destroy() {
        renderableMap.values.forEach { it.destroy() }
        renderableMap.clear()
    }

    /**
     * Destroys the renderables built so far but keeps the geometry, so they are built again on the
     * next update.
     */
    @Synchronized
    fun clearRenderable() {
        renderableMap.values.forEach { it.destroy() }
        renderableMap.clear()
    }
}
