/*
 * Base for frames that know how to bind their own framebuffer; the bound flag is shared with
 * GlGraphicContext to skip redundant binds. clear wipes colour, depth and stencil as requested.
 */
package app.render.gl

import android.opengl.GLES20.*
import app.location.RgbaColor

abstract class GlRenderFrame : RenderFrame {
    var clearValues: RgbaColor = RgbaColor(-1)
    val defaultDepth: Float = 1f
    var bound: Boolean = false

    abstract fun bindFramebuffer()

    /**
     * Builds the mask from the flags, and stencil is always cleared to 0. Example: clear(true,
     * false) clears colour and stencil but not depth.
     */
    fun clear(
        clearColor: Boolean,
        clearDepth: Boolean
    ) {
        val clear = {
            var mask = 0
            if (clearColor) {
                val color = clearValues.values
                glClearColor(color[0], color[1], color[2], color[3])
                mask = GL_COLOR_BUFFER_BIT
            }
            if (clearDepth) {
                glClearDepthf(defaultDepth)
                mask = mask or GL_DEPTH_BUFFER_BIT
            }
            glClearStencil(0)
            glClear(mask or GL_STENCIL_BUFFER_BIT)
            checkGLError()
        }
        if (bound) {
            clear()
        } else {
            // An unbound frame is bound just for the clear. The flag then goes back to false while
            // GL keeps this framebuffer bound, so the next withFrame binds it again.
            bound = true
            bindFramebuffer()
            clear()
            bound = false
        }
    }
}
