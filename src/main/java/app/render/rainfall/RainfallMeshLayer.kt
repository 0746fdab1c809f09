/*
 * A map layer that renders rainfall meshes through a native renderer, plus an optional translucent
 * quad below the sky area. Every draw holds lock while it hands each item's renderable to the
 * renderer, creates the texture from textureResId if absent, draws, then clears the renderables.
 * Inside draw, visible gates only the background quad.
 */
package app.render.rainfall

import app.map.layer.BaseLayer
import app.map.event.TouchEvent
import android.content.Context
import app.location.RgbaColor
import app.map.render.Camera
import app.map.render.MapRenderer
import app.map.sprite2.SparseCache
import app.map.sprite2.Texture
import app.render.gl.GraphicContext
import app.render.gl.QuadRenderer
import app.render.gl.TextureOptions
import app.render.gl.TextureWrap
import com.sysazo.components.map3.render.manager.rainfallmesh.tool.NTRainfallMeshItem
import com.sysazo.components.map3.render.ndk.gl.rainfallmesh.NTNvRainfallMeshRenderer
import java.util.concurrent.locks.ReentrantLock

public class RainfallMeshLayer

constructor(
    public val context: Context,
    env: MapRenderer
) : BaseLayer(env) {

    public val handler: SparseCache = env.sparseStore

    public var textureResId: Int? = null

    public var texture: Texture? = null

    public val renderer: NTNvRainfallMeshRenderer = NTNvRainfallMeshRenderer()

    public val items: MutableList<NTRainfallMeshItem> = mutableListOf()

    public val quadRenderer: QuadRenderer = QuadRenderer()

    public var backgroundColor: RgbaColor = defaultColor

    public var autoScale: Boolean = false

    public var zoomEnabled: Boolean = false

    public val lock: ReentrantLock = ReentrantLock()

    init {
        val resources = context.getResources()
        renderer.setDensity(resources.getDisplayMetrics().density)
        // The layer starts hidden, so the background quad stays off until it is shown.
        setVisible(false)
    }

    override fun load(graphicContext: GraphicContext?) {

    }

    override fun draw(graphicContext: GraphicContext?, env: MapRenderer) {
        val graphicContext = graphicContext ?: return
        val environment = env
        val camera = environment.viewport
        // drawBackground switches to ortho and back to perspective, so the mesh draw always runs
        // in perspective.
        camera.setProjectionPerspective()
        lock.lock()
        try {
            // With no items only the background may be drawn, no render is requested, and finally
            // still releases the lock.
            if(items.isEmpty()) {
                if(visible) {
                    drawBackground(graphicContext, camera)
                }
                return
            }
            if(visible) {
                drawBackground(graphicContext, camera)
            }
            for(item in items) {
                renderer.addGridFormat2Renderable(item.renderable)
            }
            // The texture is built only while none is held. With textureResId null, newTexture is
            // also null and equals texture, so nothing changes.
            if(texture == null) {
                val newTexture = textureResId?.let { id ->
                    Texture(this@RainfallMeshLayer.context, graphicContext, id, handler, defaultTextureStyle)
                }
                if(newTexture != texture) {
                    renderer.setSnowTexture(newTexture)
                    texture?.dispose()
                    texture = newTexture
                }
            }
            // zoomed requires zoomEnabled and meshScale below 2. For example, meshScale 1.5 gives
            // true and 2.0 gives false.
            val zoomed = if(zoomEnabled && camera.meshScale < 2) true else false

            val drawn = renderer.draw(graphicContext, camera, false, zoomed)
            renderer.clearGridFormat2Renderable()
            // Another frame is requested when the renderer reports a draw, or when autoScale is on
            // and meshScale is at least 2.
            if(drawn) {
                requestRender()
            } else if(autoScale != false && 2 <= camera.meshScale) {
                requestRender()
            }
        } finally {
            lock.unlock()
        }
    }

    override fun onTouch(event: TouchEvent?): Boolean {
        return false
    }

    override fun release() {
        renderer.destroy()
        texture?.dispose()
        texture = null
    }

    override fun unload() {
        // The reference is dropped without dispose, so the next draw builds a new texture.
        texture = null
    }

    public fun drawBackground(graphicContext: GraphicContext, camera: Camera) {
        camera.setProjectionOrtho2D()
        val skyRect = camera.getSkyRect()
        val bottom = skyRect.bottom
        val clientWidth = camera.clientWidth
        val clientHeight = camera.clientHeight
        // The sky rect's bottom is passed as the quad's top, along with the full client width and
        // height.
        val top = bottom
        quadRenderer.drawQuad(
            graphicContext,
            camera,
            0.0f,
            top,
            clientWidth.toFloat(),
            clientHeight.toFloat(),
            backgroundColor,
            true
        )
        camera.setProjectionPerspective()
    }

    public companion object {
        /**
         * The default background is black at half opacity. Texture wrapping repeats on both axes.
         */
        public val defaultColor: RgbaColor = RgbaColor(0.0f, 0.0f, 0.0f, 0.5f)
        public val defaultTextureStyle: TextureOptions = TextureOptions(TextureWrap.REPEAT, TextureWrap.REPEAT)
    }
}
