package app.map.layer

import app.location.RgbaColor
import app.map.event.TouchEvent
import app.map.render.MapRenderer
import app.render.gl.GraphicContext
import app.render.gl.QuadRenderer

/**
 * Tints the map with one colour over the whole view (the log map sets one per log type). The
 * channels are 0..1; an alpha of 0 or less draws nothing. Set the channels and call update() under
 * this overlay's lock.
 */
class FilterColorOverlay(renderer: MapRenderer) : BaseLayer(renderer) {
    @JvmField
    var quad: QuadRenderer? = null

    @JvmField
    var red = 0f

    @JvmField
    var green = 0f

    @JvmField
    var blue = 0f

    @JvmField
    var alpha = 0f

    private var color: RgbaColor? = null

    /** Takes over the channels set and asks for a new frame. */
    @Synchronized
    fun update() {
        color = if (alpha > 0f) RgbaColor(red, green, blue, alpha) else null
        requestRender()
    }

    @Synchronized
    override fun draw(graphicContext: GraphicContext?, renderer: MapRenderer) {
        if (graphicContext == null) return
        val color = color ?: return
        val quad = quad ?: return
        val camera = renderer.viewport
        // Orthographic 2D lets the quad be given in view pixels.
        camera.setProjectionOrtho2D()
        quad.drawQuad(graphicContext, camera, 0f, 0f, camera.clientWidth, camera.clientHeight, color, false)
        camera.setProjectionPerspective()
    }

    override fun load(graphicContext: GraphicContext) = Unit

    override fun unload() = Unit

    override fun onTouch(event: TouchEvent): Boolean = false

    override fun release() = Unit
}
