/*
 * A map layer that draws a DataSourceRenderer with standard alpha blending. Load, unload and touch
 * do nothing, and release frees the renderer.
 */
package app.render.blend

import app.map.event.TouchEvent
import app.map.layer.BaseLayer
import app.map.render.MapRenderer
import app.render.gl.BlendFactor
import app.render.gl.GlGraphicContext
import app.render.gl.GraphicContext
import app.render.gl.DataSourceRenderer
import app.render.gl.RenderDataSource

class BlendRenderLayer(env: MapRenderer) : BaseLayer(env) {

    public val resources: DataSourceRenderer = DataSourceRenderer()

    public var renderProgram: RenderDataSource? = null

    override fun load(
        graphicContext: GraphicContext?,
    ) {

    }

    override fun draw(
        graphicContext: GraphicContext?,
        env: MapRenderer,
    ) {
        // Drawing waits until renderProgram is assigned, although only resources is drawn.
        val renderProgram = renderProgram ?: return
        val graphicContext = graphicContext ?: return

        // blendFunc
        val src = BlendFactor.SRC_ALPHA
        // SRC_ALPHA with ONE_MINUS_SRC_ALPHA gives ordinary over compositing. The following cast
        // throws ClassCastException for any context that is not a GlGraphicContext.
        val dst = BlendFactor.ONE_MINUS_SRC_ALPHA

        (graphicContext as GlGraphicContext).setBlendFunc(src, dst)

        val camera = env.viewport
        resources.draw(graphicContext, camera)
    }

    override fun onTouch(
        event: TouchEvent?,
    ): Boolean {
        // Touch events are never consumed.
        return false
    }

    override fun release() {
        resources.renderer.release()
    }

    override fun unload() {

    }
}
