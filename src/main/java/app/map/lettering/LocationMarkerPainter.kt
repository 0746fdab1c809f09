/*
 * Draws a triangular heading marker at a geographic location with GL. For the draw the viewport is
 * switched to perspective projection, and afterwards it is set back to 2D orthographic. The
 * material and mesh are created on the first draw and kept until release destroys them. The
 * marker's size comes from meters per pixel, capped at 200, then multiplied by the item's scale
 * and any modifier scale. It is rotated by its heading relative to the viewport direction.
 */
package app.map.lettering

import app.compose.support.BufferUtils
import app.location.RgbaColor
import app.map.render.MapRenderer
import app.render.gl.BlendFactor
import app.render.gl.BufferAttribute
import app.render.gl.Float3VertexData
import app.render.gl.GlDataType
import app.render.gl.GlGraphicContext
import app.render.gl.GlMesh
import app.render.gl.GlVertexBuffer
import app.render.gl.GraphicContext
import app.render.gl.PrimitiveType
import app.render.gl.UnlitColorMaterial
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier
import java.nio.ByteBuffer
import java.nio.ByteOrder

class LocationMarkerPainter(
    val location: NTGeoLocation,
    val heading: Int
) : LetteringItem() {
    /**
     * Created on first draw and destroyed by release; null means not created yet or already
     * released.
     */
    private var vertexBuffer: UnlitColorMaterial? = null
    private var drawable: GlMesh? = null

    /**
     * Nulling both fields after destroying them makes the next draw rebuild the material and mesh;
     * the cast requires a GlGraphicContext.
     */
    override fun release(graphicContext: GraphicContext) {
        val glContext = graphicContext as GlGraphicContext
        glContext.destroyMaterial(vertexBuffer)
        vertexBuffer = null
        glContext.destroyMesh(drawable)
        drawable = null
    }

    override fun draw(
        graphicContext: GraphicContext,
        mapRenderer: MapRenderer,
        modifier: NTMapSpotLetteringStyleInfoModifier?
    ) {
        val viewport = mapRenderer.viewport
        viewport.setProjectionPerspective()
        val pt = viewport.worldToGround(location)
        val mpp = BufferUtils.metersPerPixel(viewport.tileZoomLevel, viewport.tileSize, location)
        // The size is 200 divided by meters per pixel, capped at 200: 2 meters per pixel gives
        // 100, while 0.5 gives 400, which is capped to 200.
        var scale = (200f / mpp).let {
            if (it > 200f) 200f
            else it
        } * this.scale
        if (modifier != null) {
            scale *= modifier.scale
        }
        // Subtracting the viewport direction keeps the marker pointing along its heading when the
        // map is rotated.
        val angle = heading - viewport.direction
        val glContext = graphicContext as GlGraphicContext
        if (vertexBuffer == null) {
            vertexBuffer = glContext.createUnlitColorMaterial()
        }
        // The mesh is attached to the material and its color set to white only here, when the mesh
        // is first built.
        if (drawable == null) {
            val vb = Float3VertexData(VERTICES, 2, 8)
            val ib = BufferAttribute(InDEX_BUFFER, GlDataType.U_BYTE, 4)
            val vbo = GlVertexBuffer.createVertexBuffer(
                glContext.native,
                3,
                vb,
                ib
            )
            drawable = glContext.createMesh(PrimitiveType.TRIANGLES, vbo)
            vertexBuffer!!.setMesh(drawable)
            vertexBuffer!!.setColor(WHITE)
        }
        // The pooled matrix is shared, so it is reset first; it is then translated, scaled and
        // rotated in that order.
        val mvpMatrix = glContext.pool
        mvpMatrix.reset()
        mvpMatrix.translate(pt.x, pt.y)
        mvpMatrix.scale(scale, scale)
        mvpMatrix.rotate(angle, 1.0f)

        val blendSrc = BlendFactor.SRC_ALPHA
        val blendDest = BlendFactor.ONE_MINUS_SRC_ALPHA
        glContext.setBlendFunc(blendSrc, blendDest)
        vertexBuffer!!.setMatrix(mvpMatrix, viewport.modelViewMatrix, viewport.projectionMatrix)
        vertexBuffer!!.draw()
        // Sets the blend function back to ONE, ONE_MINUS_SRC_ALPHA, and the next line restores
        // orthographic projection, so later drawing is not left in this item's state.
        glContext.setBlendFunc(BlendFactor.ONE, blendDest)
        viewport.setProjectionOrtho2D()
    }

    companion object {
        /**
         * Three 2D points: the tip at the origin and two corners at y = -1, x = ±0.5.
         */
        private val VERTICES = BufferUtils.makeFloatBuffer(
            floatArrayOf(
                0f,
                0f,
                -0.5f,
                -1f,
                0.5f,
                -1f
            )
        )
        private val InDEX_BUFFER = ByteBuffer.allocateDirect(12).apply {
            order(ByteOrder.nativeOrder())
            put(byteArrayOf())
            position(0)
        }
        private val WHITE = RgbaColor(1f, 1f, 1f, 1f)
    }
}
