package map.administrative

import app.location.Color2
import app.map.event.TouchEvent
import app.map.layer.BaseLayer
import app.map.render.MapRenderer
import app.render.gl.BlendFactor
import app.render.gl.GlGraphicContext
import app.render.gl.GraphicContext
import app.render.gl.QuadRenderer
import app.render.gl.RainfallDataSource
import app.render.gl.RainfallRenderable
import com.sysazo.components.map3.render.ndk.gl.administrative.NTNvGLAdministrativePolygonRenderer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Polygons and labels removed by a flush go to the retired lists first. Retired polygons are
 * disposed at the start of the next draw, under the lock.
 */
class AdministrativePolygonOverlay(
    mapRenderer: MapRenderer,
) : BaseLayer(mapRenderer) {

    val polygonRenderer = NTNvGLAdministrativePolygonRenderer()
    val polygonBuffer = RainfallDataSource()
    val pendingPolygons: MutableMap<Any, RainfallRenderable> = mutableMapOf()
    val retiredPolygons = mutableListOf<RainfallRenderable>()

    val labelBuffer = RainfallDataSource()
    val pendingLabels: MutableMap<Any, Any?> = mutableMapOf()
    val retiredLabels = mutableListOf<Any?>()

    val labelRenderer = QuadRenderer()
    val lock = ReentrantLock()

    var labelsVisible: Boolean = false
    var labelStyle: Color2? = null

    init {
        // The renderer is bound once to both buffers' data sources, so those buffers must live as
        // long as the renderer.
        polygonRenderer.setDataSource(polygonBuffer.dataSource, labelBuffer.dataSource)
    }

    /**
     * Flushes first so the pending maps are emptied before the buffers and the renderer are
     * destroyed.
     */
    override fun release() {
        flushPolygons()
        flushLabels()
        retiredPolygons.clear()
        retiredLabels.clear()
        polygonBuffer.destroy()
        labelBuffer.destroy()
        polygonRenderer.destroy()
    }

    override fun draw(context: GraphicContext?, renderer: MapRenderer) {
        val viewport = renderer.viewport
        context?.let { outerContext ->
            lock.withLock {
                // Disposal happens here on the draw path, inside the lock, so no flush can add to
                // the list meanwhile.
                retiredPolygons.forEach { it.dispose() }
                retiredPolygons.clear()

                // When both buffers are empty, no GL state is touched at all.
                if (polygonBuffer.count() >= 1 || labelBuffer.count() >= 1) {
                    // Throws ClassCastException if the context is not a GlGraphicContext.
                    val openGlContext = outerContext as GlGraphicContext
                    openGlContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA)
                    val nativeContext = openGlContext.native

                    polygonRenderer.draw(nativeContext, viewport)

                    if (labelsVisible) {
                        labelStyle?.let { style ->
                            viewport.setProjectionOrtho2D()
                            val skyRect = viewport.skyRect
                            labelRenderer.drawQuad(
                                context = outerContext,
                                viewport = viewport,
                                x = 0f,
                                y = skyRect.bottom,
                                width = viewport.clientWidth.toFloat(),
                                height = viewport.clientHeight.toFloat(),
                                color = style,
                                restoreBlend = true,
                            )
                        }
                        // Runs whenever labels are visible, even when no style is set, so stencil
                        // and scissor tests always end up off.
                        openGlContext.currentFrame.setTestsEnabled(useStencilTest = false, useScissorTest = false)
                    }

                    // Leaves the premultiplied-alpha blend (ONE, ONE_MINUS_SRC_ALPHA) in place
                    // after this layer.
                    openGlContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA)
                }
            }
        }
    }

    override fun load(context: GraphicContext?) = Unit

    override fun onTouch(event: TouchEvent?): Boolean = false

    override fun unload() {
        flushPolygons()
        flushLabels()
        retiredPolygons.clear()
        retiredLabels.clear()
    }

    fun flushLabels() {
        lock.withLock {
            labelBuffer.clear()
            retiredLabels.addAll(pendingLabels.values)
            pendingLabels.clear()
        }
    }

    /**
     * Pending polygons are not disposed here; they go to the retired list and are disposed on the
     * next draw.
     */
    fun flushPolygons() {
        lock.withLock {
            polygonBuffer.clear()
            retiredPolygons.addAll(pendingPolygons.values)
            pendingPolygons.clear()
        }
    }
}
