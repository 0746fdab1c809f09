/*
 * Holds the GL names and size of an offscreen framebuffer, and exposes its colour texture.
 */
package app.render.gl

class FramebufferTarget(
    val framebufferId: Int,
    val width: Int,
    val height: Int,
    private val texture: GlTexture2D,
    val renderbufferId: Int
) : FrameBuffer {

    override fun getColorTexture(): GlTexture2D = texture

    companion object
}
