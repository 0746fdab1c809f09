/*
 * Draws a map marker that morphs between a small square of borderSize pixels and the full texture,
 * driven by morphRate. create builds the marker and fills three fixed four-vertex buffers once.
 * Each draw copies those buffers into the context's shared triangle mesh, pushes colors and rates
 * to a MorphingTextureMaterial and lets the texture render. Size and anchor queries pass the full
 * texture size, borderSize and morphRate to interpolate, so they follow the same rate the material
 * receives. dispose frees the texture and material, and after that draw renders nothing.
 */
package app.map.sprite2

import android.graphics.Color
import android.graphics.PointF
import app.compose.support.BufferUtils
import app.location.RgbaColor
import app.jaltator.interpolate
import app.render.gl.Float2VertexData
import app.render.gl.Float3VertexData
import app.render.gl.FloatAttribute
import app.render.gl.GlGraphicContext
import app.render.gl.GlVertexBuffer
import app.render.gl.GraphicContext
import app.render.gl.MorphingTextureMaterial
import app.render.gl.TexturedMaterial
import app.traffic.ScreenPosition
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import math.Matrix2

/**
 * Built only through create, which runs initBuffer; before that borderSize is 0 and all three
 * buffers hold zeros.
 */
class MorphingMarker private constructor(
        private val texture: Texture,
        material: TexturedMaterial?
) : RenderItem {

    private var material: TexturedMaterial? = null
    /**
     * Four corners of a borderSize square with z 0, in the same corner order as the extrusion and
     * texture-coordinate buffers.
     */
    private val positionBuffer = BufferUtils.makeFloatBuffer(FloatArray(4 * 3))
    /**
     * Despite its name, draw uploads this as the extrusion attribute: four floats per corner that
     * reach from the small square out to the full texture size.
     */
    private val colorBuffer = BufferUtils.makeFloatBuffer(FloatArray(4 * 4))
    private val texCoordBuffer = BufferUtils.makeFloatBuffer(FloatArray(4 * 2))
    private var borderSize = 0f
    @JvmField var morphRate = 1f
    @JvmField var circleColor: RgbaColor? = RgbaColor(Color.RED)
    @JvmField var fillColor: RgbaColor? = RgbaColor(Color.WHITE)

    init {
        this.material = material
    }

    private fun initBuffer(graphicContext: GraphicContext?) {
        val resources = (graphicContext as GlGraphicContext).context.resources
        // Example: at density 2 the border square is 24 pixels wide.
        borderSize = resources.displayMetrics.density * 12f

        positionBuffer.put(0, 0f).put(1, 0f).put(2, 0f)
        positionBuffer.put(3, 0f).put(4, borderSize).put(5, 0f)
        positionBuffer.put(6, borderSize).put(7, borderSize).put(8, 0f)
        positionBuffer.put(9, borderSize).put(10, 0f).put(11, 0f)

        val width = texture.width.toFloat()
        val height = texture.height.toFloat()
        // Example: a 100x60 texture with borderSize 24 gives extrusions of up to 76 by 36, so
        // position plus extrusion spans the whole texture.
        colorBuffer.put(0, 0f).put(1, 0f).put(2, 0f).put(3, 1f)
        colorBuffer.put(4, 0f).put(5, height - borderSize).put(6, 0f).put(7, 1f)
        colorBuffer.put(8, width - borderSize).put(9, height - borderSize).put(10, 0f).put(11, 1f)
        colorBuffer.put(12, width - borderSize).put(13, 0f).put(14, 0f).put(15, 1f)

        // uScale and vScale keep the coordinates within the part of the texture that holds image
        // content.
        val u = texture.uScale
        val v = texture.vScale
        texCoordBuffer.put(0, 0f).put(1, 0f)
        texCoordBuffer.put(2, 0f).put(3, v)
        texCoordBuffer.put(4, u).put(5, v)
        texCoordBuffer.put(6, u).put(7, 0f)
    }

    override fun setAlpha(f: Float) {
        texture.setAlpha(f)
    }

    override fun getHeight(): Int {
        return interpolate((texture.height).toFloat(), borderSize, morphRate, borderSize).toInt()
    }

    override fun getWidth(): Int {
        return interpolate((texture.width).toFloat(), borderSize, morphRate, borderSize).toInt()
    }

    override fun getAnchorPoint(searchMode: ScreenPosition?): PointF {
        // A null searchMode returns the origin from PointF().
        searchMode?.let {
            var width: Float = texture.width.toFloat()
            var height: Float = texture.height.toFloat()

            var pointF: PointF = when (it) {
                ScreenPosition.TOP_LEFT -> PointF(0f, 0f)
                ScreenPosition.TOP -> PointF(width / 2f, 0f)
                ScreenPosition.TOP_RIGHT -> PointF(width, 0f)
                ScreenPosition.LEFT -> PointF(0f, height / 2f)
                ScreenPosition.CENTER -> PointF(width / 2f, height / 2f)
                ScreenPosition.RIGHT -> PointF(width, height / 2f)
                ScreenPosition.BOTTOM_LEFT -> PointF(0f, height)
                ScreenPosition.BOTTOM -> PointF(width / 2f, height)
                ScreenPosition.BOTTOM_RIGHT -> PointF(width, height)
            }

            // Every anchor is paired with the centre of the border square, so all nine choices
            // reach interpolate with the same counterpart.
            val defaultPointF = PointF(borderSize / 2f, borderSize / 2f)
            return PointF(
                    interpolate(pointF.x, defaultPointF.x, morphRate, defaultPointF.x),
                    interpolate(pointF.y, defaultPointF.y, morphRate, defaultPointF.y))
        }
        return PointF()
    }

    override fun draw(graphicContext: GraphicContext?, camera: NTNvProjectionCamera?, matrix: Matrix2?) {
        val context = graphicContext as GlGraphicContext
        // The triangle mesh belongs to the context and other callers can overwrite it, so the
        // buffers are uploaded again before each render.
        val mesh = context.getTriangleMesh()
        (mesh.vertexBuffer as GlVertexBuffer).updatePositions(Float3VertexData(positionBuffer))
        (mesh.vertexBuffer as GlVertexBuffer).updateExtrusions(FloatAttribute(colorBuffer))
        (mesh.vertexBuffer as GlVertexBuffer).updateUvs(Float2VertexData(texCoordBuffer, 0))
        // With no material, nothing is drawn.
        material?.let {
            // Local copies let the null check smart-cast the mutable fields.
            var circleColor = circleColor
            var fillColor = fillColor

            // The cast requires a MorphingTextureMaterial. The second rate passed below is
            // 1-(1-morphRate)^4: 0.5 gives 0.9375, 0 gives 0 and 1 gives 1.
            var instance = (it as MorphingTextureMaterial).material
            // If either color is null, the material keeps whatever colors it had before.
            if (circleColor != null && fillColor != null) {
                instance.setCircleColor(circleColor, fillColor)
            }
            // second rate eases out the morphing progress
            instance.setMorphingRate(morphRate, 1f - Math.pow((1f - morphRate).toDouble(), 4.0).toFloat())
            // This material replaces the texture's own unlit material for this draw.
            texture.render(context, camera, matrix, mesh, material)
        }
    }

    override fun dispose() {
        texture.dispose()
        material?.let {
            (it as MorphingTextureMaterial).dispose()
        }
        // Clearing the reference keeps later draws from using the disposed material and keeps a
        // second dispose from disposing it again.
        material = null
    }

    companion object {
        fun create(texture: Texture, material: TexturedMaterial?, graphicContext: GraphicContext?): MorphingMarker {
            val marker = MorphingMarker(texture, material)
            // initBuffer casts graphicContext to GlGraphicContext, so a null or non-GL context
            // fails here.
            marker.initBuffer(graphicContext)
            return marker
        }
    }
}
