/*
 * Pairs a GLB model with a map from a node name to a color, and offers two teardowns: dispose
 * through a graphic context, or onUnload directly.
 */
package com.sysazo.components.map3.render.manager.cherryblossoms.type

import app.render.gl.GraphicContext
import map.marker2.GlbModel
import app.location.RgbaColor

data class NTCherryBlossom3DGlbData(
    val glb: GlbModel,
    val diffuseFilter: Map<String, RgbaColor>
) {
    fun dispose(graphicContext: GraphicContext) {
        glb.dispose(graphicContext)
    }

    // Releases the native GLB model and its loaded resources.
    fun onUnload() {
        glb.state = 1
        glb.nvGlb?.unload()
        glb.nvGlb?.destroy()
        // Clearing nvGlb means a repeated onUnload skips the native unload and destroy calls.
        glb.nvGlb = null
        glb.modelResources.release()
    }
}
