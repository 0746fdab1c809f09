/*
 * Wraps an OpenGL texture together with an unlit material and draws it as quads. Resource textures
 * are shared through a SparseCache keyed by resource id, and its PickResult entries count their
 * users in index; a bitmap texture belongs to one instance. Every draw ends in render, which
 * pushes the texture, tint, color offset, color matrix, mesh and camera matrices to a material and
 * then draws. drawRegion and drawScaled first fill shared static quad buffers and the context's
 * quad mesh. dispose releases a cached GL texture only for its last user, and updateSubImage
 * replaces the image of an uncached texture in place or by reallocating.
 */
package app.map.sprite2

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.VectorDrawable
import android.opengl.GLES20
import android.opengl.GLUtils
import app.compose.support.BufferUtils
import app.location.RgbaColor
import app.render.gl.Float3VertexData
import app.render.gl.FloatAttribute
import app.render.gl.Float2VertexData
import app.render.gl.GlGraphicContext
import app.render.gl.GlMesh
import app.render.gl.GlTexture2D
import app.render.gl.GlVertexBuffer
import app.render.gl.GraphicContext
import app.render.gl.TextureMaterial
import app.render.gl.TextureOptions
import app.render.gl.UnlitTextureMaterial
import app.render.gl.checkGLError
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import java.nio.FloatBuffer
import math.Matrix2

open class Texture {
    var textureData: app.render.gl.Texture? = null
    var textureObject: UnlitTextureMaterial? = null
    /**
     * Int.MIN_VALUE marks a texture that is not in the cache, and dispose relies on that.
     */
    var resourceId = Int.MIN_VALUE
    var textureCache: SparseCache? = null

    /**
     * red, green, blue and alpha form the tint that render passes to setColor.
     */
    @JvmField
    var red = 1f
    @JvmField
    var green = 1f
    @JvmField
    var blue = 1f
    @JvmField
    var alpha = 1f
    /**
     * width and height are the image size, while allocatedWidth and allocatedHeight are the size
     * of the GL allocation, which can be larger.
     */
    @JvmField
    var width: Int = 0
    @JvmField
    var height: Int = 0
    var allocatedWidth: Int = 0
        private set
    var allocatedHeight: Int = 0
        private set
    /**
     * Fraction of the allocation that the image covers, as returned by computeScale.
     */
    var uScale = 0f
    var vScale = 0f
    var transform = Matrix2.identity()
    /**
     * secondRed through secondAlpha go to setColorOffset in render, and transform goes to
     * setColorMatrix.
     */
    var secondRed = 0f
    var secondGreen = 0f
    var secondBlue = 0f
    var secondAlpha = 0f

    @JvmOverloads
    constructor(
            context: Context,
            graphicContext: GraphicContext,
            resourceId: Int, table: SparseCache?, options: TextureOptions? = TextureOptions()
    ) {
        // This constructor shares textures through the cache, so a cache is required.
        if (table == null) throw RuntimeException("Unsupport TextureHandler subImage")
        var bitmap: Bitmap? = null
        textureCache = table
        this.resourceId = resourceId
        // A cache hit raises the entry's user count and copies the sizes from the shared GL
        // texture, which must be a GlTexture2D.
        if (table.entries[resourceId] != null) {
            // reuse the texture already loaded for this resource
            textureData = table.entries[resourceId]?.let {
                it.index++
                it.target
            }
            val casted = textureData as GlTexture2D
            width = casted.currentWidth
            height = casted.currentHeight
            allocatedWidth = casted.width
            allocatedHeight = casted.height
            uScale = computeScale(width, allocatedWidth)
            vScale = computeScale(height, allocatedHeight)
        } else {
            try {
                val drawable = context.resources.getDrawable(resourceId)
                // Vector drawables are rasterized at their intrinsic size into a new ARGB bitmap.
                if (drawable is VectorDrawable) {
                    bitmap = Bitmap.createBitmap(
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                } else {
                    bitmap = BitmapFactory.decodeResource(context.resources, resourceId)
                }
            } catch (ex: Resources.NotFoundException) {
                // For a missing resource only the material exists and textureData stays null, so
                // render draws nothing and dispose releases only the material.
                textureObject = (graphicContext as GlGraphicContext).createUnlitTextureMaterial()
                return
            }
            // The bitmap is recycled after upload. If decoding returned null, nothing is uploaded,
            // textureData stays null and no cache entry is made.
            uploadBitmap(graphicContext, bitmap, options)
            bitmap?.recycle()

            val b = textureData
            if (b != null && table.entries[resourceId] == null) {
                // A new entry starts with one user, this instance.
                val entry = PickResult()
                entry.target = b
                table.entries.put(resourceId, entry)
                entry.index++
            }
        }
        textureObject = (graphicContext as GlGraphicContext).createUnlitTextureMaterial()
    }

    @JvmOverloads
    constructor(graphicContext: GraphicContext?, bitmap: Bitmap?, options: TextureOptions?=TextureOptions()) {
        uploadBitmap(graphicContext, bitmap, options)
        textureObject = (graphicContext as GlGraphicContext).createUnlitTextureMaterial()
    }

    open fun setAlpha(value: Float) { alpha = value }
    open fun recycle() { dispose() }

    /**
     * Example: two Textures built from the same resource leave index at 2. The first dispose
     * lowers it to 1 and keeps the GL texture; the second lowers it to 0, removes the entry and
     * releases the texture.
     */
    @Synchronized
    open fun dispose() {
        val data = textureData
        val obj = textureObject
        if (data != null && obj != null) {
            // a cached texture is released only when its last user lets go of it
            var release = true
            if (resourceId != Int.MIN_VALUE) {
                release = false
                val entries = textureCache!!.entries
                val entry = entries[resourceId]
                // If the entry is already gone, this instance does not release the shared texture.
                if (entry != null) {
                    if (entry.index > 0) entry.index--
                    if (entry.index <= 0) {
                        entries.remove(resourceId)
                        release = true
                    }
                }
            }

            if (release) {
                (data as GlTexture2D).texture.release()
            }
            textureData = null
            // The material is disposed whether or not the GL texture was released.
            obj.dispose()
            textureObject =  null
        } else if (obj != null) {
            obj.dispose()
            textureObject = null
        }
    }


    fun uploadBitmap(graphicContext: GraphicContext?, bitmap: Bitmap?, options: TextureOptions?) {
        // A null bitmap leaves every field unchanged.
        bitmap?.let {
            val texture = (graphicContext as GlGraphicContext).createTexture(it, options ?: TextureOptions())
            textureData = texture
            width = texture.currentWidth
            height = texture.currentHeight
            allocatedWidth = texture.width
            allocatedHeight = texture.height
            uScale = computeScale(width, allocatedWidth)
            vScale = computeScale(height, allocatedHeight)
        }
    }

    /**
     * x, y, width and height select the source region in texels of the allocated texture; x2, y2,
     * width2 and height2 give the destination quad.
     */
    fun drawRegion(graphicContext: GraphicContext?, viewMatrix: NTNvProjectionCamera?,
                   x: Float, y: Float, width: Float, height: Float, x2: Float, y2: Float,
                   width2: Float, height2: Float, centered: Boolean) {

        val texW = allocatedWidth.toFloat()
        val texH = allocatedHeight.toFloat()

        // Example: a source region 0,0,100,50 on a 256 by 128 allocation maps to texture
        // coordinates 0,0 to 0.390625,0.390625.
        fillQuad(quadUvs, x / texW, y / texH, (x + width) / texW, (y + height) / texH)

        var x2 = x2
        var y2 = y2
        // With centered set, x2 and y2 become the centre: a 40-wide quad at x2 100 spans 80 to
        // 120.
        if (centered) {
            x2 -= width2 / 2f
            y2 -= height2 / 2f
        }

        val x1 = width2 + x2
        val y1 = height2 + y2

        // quadVertices, quadUvs and quadColors are shared by every Texture and overwritten on each
        // call.
        val vertices = quadVertices

        fillQuad(vertices, x2, y2, x1, y1)

        // The camera stays in orthographic projection after this call.
        viewMatrix!!.setProjectionOrtho2D()

        val graphicGlContext = (graphicContext as GlGraphicContext)
        val quadMesh = graphicGlContext.getQuadMesh()
        (quadMesh.vertexBuffer as GlVertexBuffer).updatePositions(Float3VertexData(vertices, 2, 8))
        (quadMesh.vertexBuffer as GlVertexBuffer).updateUvs(Float2VertexData(quadUvs, 0))
        (quadMesh.vertexBuffer as GlVertexBuffer).updateExtrusions(FloatAttribute(quadColors, 2, 8))
        // No model matrix is passed, so the quad is placed directly by its screen-space vertices.
        drawTransformed(graphicGlContext, viewMatrix, null, quadMesh)
    }

    fun drawScaled(graphicContext: GraphicContext?, viewMatrix: NTNvProjectionCamera?,
                   x: Float, y: Float, centered: Boolean) {
        // Uses the image size rather than the allocation, so the whole image is drawn at its own
        // pixel size.
        val texW = width.toFloat()
        val texH = height.toFloat()
        drawRegion(graphicContext, viewMatrix, 0f, 0f, texW, texH, x, y, texW, texH, centered)
    }

    fun drawTransformed(graphicContext: GraphicContext?, viewMatrix: NTNvProjectionCamera?,
                        modelMatrix: Matrix2?, mesh: GlMesh?) {
        // Draws with the texture's own unlit material.
        render(graphicContext, viewMatrix, modelMatrix, mesh, textureObject)
    }

    @Synchronized
    fun render(graphicContext: GraphicContext?, viewMatrix: NTNvProjectionCamera?, modelMatrix: Matrix2?, mesh: GlMesh?, material: TextureMaterial?) {
        val data = textureData
        // Nothing is drawn when the texture data, mesh or material is missing; when all three are
        // present, viewMatrix must be non-null.
        if (data != null && mesh != null && material != null) {
            val modelViewMatrix = viewMatrix!!.modelViewMatrix
            val projectionMatrix = viewMatrix.projectionMatrix

            material.setTexture(data)
            material.setColor(RgbaColor(red, green, blue, alpha))
            material.setColorOffset(RgbaColor(secondRed, secondGreen, secondBlue, secondAlpha))
            material.setColorMatrix(transform)
            material.setMesh(mesh)
            material.setMatrix(modelMatrix, modelViewMatrix, projectionMatrix)
            material.draw()
        }
    }

    @Synchronized
    fun updateSubImage(graphicContext: GraphicContext?, bitmap: Bitmap?) {
        var textureUpdated = false
        // Cached textures are shared, so their image cannot be changed here.
        if (textureCache != null) throw RuntimeException("Unsupport TextureHandler subImage")
        bitmap?.let {
            // Without a GL texture there is nothing to update.
            val b = textureData ?: return
            val e = b as GlTexture2D
            // the new image fits into the allocated texture, so only its contents are replaced
            if (e.width >= it.width && e.height >= it.height) {
                // The new image is written at the origin of the existing allocation, so on a 256
                // by 256 allocation a 200 by 100 bitmap is replaced in place.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, e.textureId)
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, it)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
                e.currentWidth = it.width
                e.currentHeight = it.height
                checkGLError()
                textureUpdated = true
            }

            // A bitmap that does not fit needs a new allocation. The options are read before
            // recycle disposes the texture and material, and then both are created again.
            if (!textureUpdated) {
                val o = e.options
                recycle()
                uploadBitmap(graphicContext, bitmap, o)
                textureObject = (graphicContext as GlGraphicContext).createUnlitTextureMaterial()
                return
            }

            // The allocated sizes do not change here, so only the used fraction does: 200 on 256
            // gives uScale 0.78025.
            val texture = textureData as GlTexture2D
            width = texture.currentWidth
            height = texture.currentHeight
            uScale = computeScale(width, allocatedWidth)
            vScale = computeScale(height, allocatedHeight)
        }
    }


    companion object {
        /**
         * Returns i/i1 minus 0.001 unless the ratio is exactly 1, which keeps the far coordinate
         * just inside the image content. Example: 100 on 128 gives 0.78025. An i1 of 0 gives NaN
         * or infinity.
         */
        @JvmStatic
        fun computeScale(i: Int, i1: Int): Float {
            val ratio = i.toFloat() / i1.toFloat()
            return if (1.0f != ratio) ratio - 0.001f else 1.0f
        }

        /**
         * Writes the corners (x1,y1), (x1,y2), (x2,y2) and (x2,y1), two floats each, in the order
         * that the vertex and coordinate buffers share.
         */
        @JvmStatic
        fun fillQuad(buffer: FloatBuffer, x1: Float, y1: Float, x2: Float, y2: Float) {
            buffer.put(0 * 2 + 0, x1).put(0 * 2 + 1, y1)
            buffer.put(1 * 2 + 0, x1).put(1 * 2 + 1, y2)
            buffer.put(2 * 2 + 0, x2).put(2 * 2 + 1, y2)
            buffer.put(3 * 2 + 0, x2).put(3 * 2 + 1, y1)
        }

        @JvmField
        val quadVertices: FloatBuffer = BufferUtils.makeFloatBuffer(FloatArray(8))
        @JvmField
        val quadUvs: FloatBuffer = BufferUtils.makeFloatBuffer(FloatArray(8))
        @JvmField
        val quadColors: FloatBuffer = BufferUtils.makeFloatBuffer(FloatArray(16))
    }
}
