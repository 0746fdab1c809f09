/*
 * Draws administrative polygons and border lines on the map through a native renderer, and can
 * shade everything outside them with one colour. Callers fill the polygon and line maps and data
 * sources. flushPolygons and flushLabels empty them under the lock and park the old renderables in
 * the removed lists. Later, draw or clearRemovedRenderables destroys what is in those lists. A
 * single ReentrantLock orders these flushes with drawing, so none of these methods changes the
 * lists while a frame is being drawn.
 */
package map.administrative

import android.opengl.GLES20
import app.location.RgbaColor
import app.map.event.TouchEvent
import app.map.layer.BaseLayer
import app.map.render.MapRenderer
import app.render.gl.BlendFactor
import app.render.gl.GlGraphicContext
import app.render.gl.GraphicContext
import app.render.gl.LineRenderable
import app.render.gl.QuadRenderer
import app.render.gl.RenderDataSource
import app.render.gl.RainfallRenderable
import com.sysazo.components.map3.render.ndk.gl.administrative.NTNvGLAdministrativePolygonRenderer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Polygon and line renderables removed by a flush go to the removed lists first. Removed renderables
 * are disposed at the start of the next draw, under the lock.
 */
class AdministrativePolygonOverlay(
    mapRenderer: MapRenderer,
) : BaseLayer(mapRenderer) {

    /**
     * Draws both data sources, which are bound to it once in init.
     */
    val polygonRenderer = NTNvGLAdministrativePolygonRenderer()
    /**
     * The native renderer reads polygon fills from here; flushPolygons clears it without
     * destroying the entries.
     */
    @JvmField
    val polygonRenderables = RenderDataSource()
    /** Polygon renderables by fill colour; the administrative polygon manager fills it. */
    @JvmField
    val polygonRenderableMap: MutableMap<Any, RainfallRenderable> = mutableMapOf()
    /**
     * Polygons dropped by flushPolygons wait here until draw or clearRemovedRenderables destroys
     * them.
     */
    @JvmField
    val removedPolygonRenderables = mutableListOf<RainfallRenderable>()

    /**
     * Line counterpart of polygonRenderables, cleared by flushLabels.
     */
    @JvmField
    val lineRenderables = RenderDataSource()
    /** Border line renderables by line style. */
    @JvmField
    val lineRenderableMap: MutableMap<Any, LineRenderable> = mutableMapOf()
    /**
     * Lines dropped by flushLabels, destroyed the same way as removedPolygonRenderables.
     */
    @JvmField
    val removedLineRenderables = mutableListOf<LineRenderable>()

    /**
     * Used here only to draw the outside-filter quad.
     */
    val labelRenderer = QuadRenderer()
    /**
     * Guards the maps, data sources and removed lists that draw shares with the flush and clear
     * methods.
     */
    @JvmField
    val lock = ReentrantLock()

    /** When set, everything outside the polygons is covered with outsideColor. */
    @JvmField
    var outsideFilterEnabled: Boolean = false
    /**
     * If this is null while outsideFilterEnabled is set, no quad is drawn, but the stencil and
     * scissor tests are still switched off.
     */
    @JvmField
    var outsideColor: RgbaColor? = null

    init {
        // Binds the native handles of both data sources once and nothing rebinds them, so these
        // RenderDataSource objects must live until release.
        polygonRenderer.setDataSource(polygonRenderables.native, lineRenderables.native)
    }

    override fun release() {
        // Flushing first moves every renderable into the removed lists, so they are destroyed
        // before the data sources and the renderer that held them.
        flushPolygons()
        flushLabels()
        clearRemovedRenderables()
        polygonRenderables.destroy()
        lineRenderables.destroy()
        polygonRenderer.destroy()
    }

    /**
     * Under the lock, first destroys the renderables removed since the last frame, then draws only
     * when at least one polygon or line renderable exists.
     */
    override fun draw(context: GraphicContext?, renderer: MapRenderer) {
        val viewport = renderer.viewport
        context?.let { outerContext ->
            lock.withLock {
                removedPolygonRenderables.forEach { it.destroy() }
                removedPolygonRenderables.clear()
                removedLineRenderables.forEach { it.destroy() }
                removedLineRenderables.clear()

                if (polygonRenderables.count() >= 1 || lineRenderables.count() >= 1) {
                    // A context that is not a GlGraphicContext makes this cast throw
                    // ClassCastException.
                    val openGlContext = outerContext as GlGraphicContext
                    // Straight alpha blending for the polygon pass.
                    openGlContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA)
                    val nativeContext = openGlContext.native

                    polygonRenderer.draw(nativeContext, viewport)

                    if (outsideFilterEnabled) {
                        outsideColor?.let { style ->
                            viewport.setProjectionOrtho2D()
                            val skyRect = viewport.skyRect
                            // From the bottom of the sky to the bottom of the view; the stencil
                            // keeps the polygons' inside free.
                            labelRenderer.drawQuad(
                                outerContext,
                                viewport,
                                0f,
                                skyRect.bottom,
                                viewport.clientWidth.toFloat(),
                                viewport.clientHeight.toFloat(),
                                style,
                                true,
                            )
                        }
                        // Runs whenever the filter is enabled, even with no colour, so later
                        // drawing runs without stencil or scissor tests.
                        GLES20.glDisable(GLES20.GL_STENCIL_TEST)
                        GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
                    }

                    // Restores ONE, ONE_MINUS_SRC_ALPHA for later drawing; when both sources are
                    // empty the blend function is left untouched.
                    openGlContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA)
                }
            }
        }
    }

    override fun load(context: GraphicContext?) = Unit

    override fun onTouch(event: TouchEvent?): Boolean = false

    override fun unload() {
        // Unlike a plain flush, this destroys the dropped renderables at once instead of at the
        // next draw.
        clearRenderables()
        clearRemovedRenderables()
    }

    /** Moves every renderable to the removed lists. */
    fun clearRenderables() {
        flushPolygons()
        flushLabels()
    }

    /** Disposes the removed polygon and line renderables and forgets them. */
    fun clearRemovedRenderables() {
        lock.withLock {
            removedPolygonRenderables.forEach { it.destroy() }
            removedPolygonRenderables.clear()
            removedLineRenderables.forEach { it.destroy() }
            removedLineRenderables.clear()
        }
    }

    fun flushLabels() {
        lock.withLock {
            lineRenderables.clear()
            // lineRenderables is emptied without destroying anything; the map's values stay in the
            // removed list until they are destroyed.
            removedLineRenderables.addAll(lineRenderableMap.values)
            lineRenderableMap.clear()
        }
    }

    fun flushPolygons() {
        lock.withLock {
            polygonRenderables.clear()
            // Same hand-off as flushLabels, for polygon fills.
            removedPolygonRenderables.addAll(polygonRenderableMap.values)
            polygonRenderableMap.clear()
        }
    }
}
