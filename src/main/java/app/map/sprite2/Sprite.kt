/*
 * Draws single cells of a sprite sheet held in one texture, chosen by column and row. The
 * constructor uploads the bitmap and builds a four-vertex triangle-fan mesh that covers the whole
 * sheet size. draw turns a cell into a texture-coordinate rectangle. For angle 0 it hands that
 * rectangle to Texture.drawRegion as a screen-aligned quad centred on x and y. Otherwise it builds
 * a ground-plane model matrix and calls drawQuad, which refreshes this sprite's own mesh before
 * drawing. Without a bitmap nothing is ever drawn.
 */
package app.map.sprite2

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import app.compose.support.BufferUtils
import app.render.gl.Float2VertexData
import app.render.gl.Float3VertexData
import app.render.gl.GlGraphicContext
import app.render.gl.GlMesh
import app.render.gl.GlVertexBuffer
import app.render.gl.GraphicContext
import app.render.gl.PrimitiveType
import app.render.gl.TextureFilter
import app.render.gl.TextureOptions
import app.render.gl.TextureWrap
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import java.nio.FloatBuffer
import math.Matrix2

/**
 * graphicContext must be a GlGraphicContext even when bitmap is null, because the mesh is created
 * through it.
 */
class Sprite(graphicContext: GraphicContext?,
             bitmap: Bitmap?,
             width: Int,
             height: Int,
             spritesheetWidth: Int,
             spritesheetHeight: Int) {

    @JvmField val unitWidth = width
    @JvmField val unitHeight = height
    /**
     * width and height hold the spritesheet size; the constructor's width and height parameters
     * are kept as unitWidth and unitHeight.
     */
    @JvmField val width = spritesheetWidth.toFloat()
    @JvmField val height = spritesheetHeight.toFloat()

    @JvmField
    val scale: Float = this.width / 22f

    /**
     * Quad corners (0,0), (0,height), (width,height) and (width,0) with z 0, in the corner order
     * that drawQuad and fillQuad use.
     */
    @JvmField
    val vertexBuffer: FloatBuffer
    @JvmField var scaleX: Float = 0f
    @JvmField var scaleY: Float = 0f

    /**
     * Stays all zeros until drawQuad writes a cell rectangle into it.
     */
    @JvmField
    val texCoordBuffer: FloatBuffer
    @JvmField var texture: Texture? = null
    val modelMatrix: Matrix2 = Matrix2.identity()
    @JvmField var drawable: GlMesh? = null

    init {
        bitmap?.let {
            val option: TextureOptions = TextureOptions(TextureWrap.CLAMP_TO_EDGE, TextureWrap.CLAMP_TO_EDGE, TextureFilter.LINEAR, TextureFilter.LINEAR)
            // Inside init, width and height are the constructor parameters and not the properties,
            // so each cell spans uScale/width by vScale/height; for example uScale 0.999 and width
            // 4 give cells 0.24975 wide.
            texture = Texture(graphicContext, it, option)
            // size of one cell in texture coordinates
            scaleX =  texture!!.uScale / width
            scaleY = texture!!.vScale / height
        }

        vertexBuffer = BufferUtils.makeFloatBuffer(FloatArray(12))
        vertexBuffer.put(0 * 3 + 0, 0f)
        vertexBuffer.put(0 * 3 + 1, 0f)

        vertexBuffer.put(1 * 3 + 0, 0f)
        vertexBuffer.put(1 * 3 + 1, this.height)

        vertexBuffer.put(2 * 3 + 0, this.width)
        vertexBuffer.put(2 * 3 + 1, this.height)

        vertexBuffer.put(3 * 3 + 0, this.width)
        vertexBuffer.put(3 * 3 + 1, 0f)
        texCoordBuffer = BufferUtils.makeFloatBuffer(FloatArray(8))

        var posAtt: Float3VertexData = Float3VertexData(vertexBuffer)
        var uvAtt: Float2VertexData = Float2VertexData(texCoordBuffer, 0)
        // Construction fails on this cast when graphicContext is not a GlGraphicContext.
        var buffer: GlVertexBuffer  = (graphicContext as GlGraphicContext).createVertexBuffer(4, posAtt, uvAtt)
        drawable = graphicContext.createMesh(PrimitiveType.TRIANGLE_FAN, buffer)
    }

    fun draw(graphicContext: GraphicContext?,
             viewMatrix: NTNvProjectionCamera?,
             column: Int,
             row: Int,
             x: Float,
             y: Float,
             width: Float,
             height: Float,
             angle: Int = 0) {

        // Example: column 2 with scaleX 0.25 selects u from 0.5 to 0.75.
        if (texture != null) {
            val u = column * scaleX
            val v = row * scaleY
            val rect = RectF(u, v, u + scaleX, v + scaleY)
            if (angle == 0) {
                // The rectangle is converted to texels of the allocated texture, which drawRegion
                // divides back out; with allocatedWidth 256 the cell above starts at texel 128 and
                // is 64 wide. Passing true for centered makes x and y the centre of the drawn
                // quad.
                texture!!.drawRegion(
                        graphicContext, viewMatrix,
                        Math.round(texture!!.allocatedWidth * rect.left).toFloat(),
                        Math.round(texture!!.allocatedHeight * rect.top).toFloat(),
                        Math.round(rect.width() * texture!!.allocatedWidth).toFloat(),
                        Math.round(rect.height() * texture!!.allocatedHeight).toFloat(),
                        x, y, width, height, true
                )
            } else {
                // rotated sprites are placed on the ground plane around their center
                val groundPoint: PointF = viewMatrix!!.clientToGround(PointF(x, y))
                // This leaves the camera in perspective projection, while drawRegion switches it
                // to orthographic, so each path sets the projection it needs.
                viewMatrix.setProjectionPerspective()

                // Scaling by width/this.width maps the sheet-sized quad to the requested size, so
                // a 64-wide sheet drawn 32 wide scales by 0.5; the final shift by half the sheet
                // size puts the quad's centre at the origin of the earlier transforms.
                modelMatrix.setIdentity()
                modelMatrix.translate(groundPoint.x, groundPoint.y)
                modelMatrix.rotate(angle.toFloat(), -1f)
                modelMatrix.scale(width / this.width, height / this.height)
                modelMatrix.translate(-this.width / 2f, -this.height / 2f)
                // Rotated sprites are always drawn at alpha 1.
                drawQuad(graphicContext, viewMatrix, modelMatrix, rect, 1f)
            }
        }
    }

    /**
     * Positions and coordinates are uploaded into this sprite's mesh on every call, because each
     * call can draw a different cell.
     */
    fun drawQuad(graphicContext: GraphicContext?,
                 viewMatrix: NTNvProjectionCamera?,
                 modelMatrix: Matrix2?,
                 rect: RectF,
                 alpha: Float) {
        if (texture != null) {
            val left = rect.left
            val top = rect.top
            val right = rect.right
            val bottom = rect.bottom

            // Corners follow the vertex order, so rect.top pairs with y 0 and rect.bottom with the
            // sheet height.
            texCoordBuffer.put(0 * 2 + 0, left)
            texCoordBuffer.put(0 * 2 + 1, top)

            texCoordBuffer.put(1 * 2 + 0, left)
            texCoordBuffer.put(1 * 2 + 1, bottom)

            texCoordBuffer.put(2 * 2 + 0, right)
            texCoordBuffer.put(2 * 2 + 1, bottom)

            texCoordBuffer.put(3 * 2 + 0, right)
            texCoordBuffer.put(3 * 2 + 1, top)

            if (drawable != null && drawable!!.vertexBuffer  != null) {
                var posAtt: Float3VertexData = Float3VertexData(vertexBuffer)
                drawable!!.vertexBuffer?.let {
                    (it as GlVertexBuffer).updatePositions(posAtt) }
            }
            if (drawable != null && drawable!!.vertexBuffer  != null) {
                var uvAtt: Float2VertexData = Float2VertexData(texCoordBuffer, 0)
                drawable!!.vertexBuffer?.let { (it as GlVertexBuffer).updateUvs(uvAtt)  }

            }
            // The alpha stays set on the texture and also applies to later draws through it.
            texture!!.alpha = alpha
            texture!!.drawTransformed(graphicContext, viewMatrix, modelMatrix, drawable)
        }
    }
}
