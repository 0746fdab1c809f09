package com.sysazo.components.map3.render.ndk.gl.gridformat2

import app.render.gl.GraphicContext
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera

/**
 * Base of the renderers for grid format 2 data. Drawing is done by the subclass's onDraw.
 */
abstract class NTNvGridFormat2Renderer {

    fun draw(graphicContext: GraphicContext, camera: NTNvProjectionCamera, useSumiden: Boolean, isSimple: Boolean): Boolean {
        return onDraw(graphicContext, camera, useSumiden, isSimple)
    }

    abstract fun onDraw(graphicContext: GraphicContext, camera: NTNvProjectionCamera, useSumiden: Boolean, isSimple: Boolean): Boolean

    /**
     * Releases the drawing resources.
     */
    open fun destroy() {
    }

    /**
     * Sets the datum drawn in on the native renderer instance.
     */
    protected external fun ndkSetBaseDatum(instance: Long, datum: Int): Boolean
}
