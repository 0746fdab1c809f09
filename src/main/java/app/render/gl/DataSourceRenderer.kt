/*
 * Draws native data sources through a NativeRenderer that is created from the given cleanup
 * registry, or from RenderUtils.defaultContext when none is given. setDataSource hands the
 * renderer a container's native form, and draw renders it with a camera.
 */
package app.render.gl

import cache.CleanupRegistry
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.mapengine.NativeRenderer

class DataSourceRenderer(context: CleanupRegistry = RenderUtils.defaultContext) {

    val renderer: NativeRenderer = NativeRenderer.create(context)

    fun draw(graphicContext: GraphicContext, camera: NTNvProjectionCamera) {
        // Only a GlGraphicContext works here; any other GraphicContext fails the cast with
        // ClassCastException.
        renderer.draw((graphicContext as GlGraphicContext).native, camera)
    }

    fun setDataSource(source: RenderableContainer) {
        renderer.setDataSource(source.native)
    }
}
