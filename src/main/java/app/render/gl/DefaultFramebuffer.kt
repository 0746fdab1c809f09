/*
 * Stands for the window framebuffer: binding name 0 selects GL's default framebuffer.
 */
package app.render.gl

import android.opengl.GLES20.*

class DefaultFramebuffer : GlRenderFrame() {
    override fun bindFramebuffer() {
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
    }
}
