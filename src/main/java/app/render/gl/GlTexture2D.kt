/*
 * Wraps a native GLES3 2D texture and builds one either from a Bitmap or as an empty texture of a
 * given size. createFrom uploads the bitmap with plain GL calls and then hands the texture name
 * and size to the native context; create leaves allocation to the native context. The id and size
 * are read from the native texture once, when the object is constructed.
 */
package app.render.gl

import android.graphics.Bitmap
import android.opengl.GLES20.*
import android.opengl.GLUtils
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Texture2D
import com.sysazo.components.map3.render.ndk.mapengine.NativeITexture2D

/**
 * Checks that the texture is a GLES3 one, as the native materials need.
 */
fun requireGles3(texture: Texture): GlTexture2D = texture as? GlTexture2D ?: error("$texture is not GLES3 type.")

class GlTexture2D(
    val texture: NativeGL3Texture2D,
    val options: TextureOptions) : Texture {
    override fun getNative(): NativeITexture2D = texture
    // These are read once here; later changes to the native texture are not reflected.
    val textureId = texture.getTexturePtr()
    val width = texture.getTexWidth()
    val height = texture.getTexHeight()

    // Starts equal to the native size and is mutable.
    var currentWidth = width
    var currentHeight = height

    companion object {
        /**
         * Generates a texture name, applies the wrap and filter settings from options, uploads the
         * bitmap as level 0 and unbinds. The native wrapper then takes that name and the bitmap's
         * width and height.
         */
        fun createFrom(context: NativeGL3Context, bitmap: Bitmap, options: TextureOptions = TextureOptions()): GlTexture2D {
            val textures = IntArray(1)
            glGenTextures(1, textures, 0)
            val textureId = textures.first()
            // This leaves texture unit 0 active after the call.
            glActiveTexture(GL_TEXTURE0)
            glBindTexture(GL_TEXTURE_2D, textureId)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GlUtilsKt.`_access$toGLInt`(options.wrapS))
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GlUtilsKt.`_access$toGLInt`(options.wrapT))
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GlUtilsKt.`_access$toGLInt`(options.minFilter))
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GlUtilsKt.`_access$toGLInt`(options.magFilter))
            GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)
            GLUtils.texSubImage2D(GL_TEXTURE_2D, 0, 0, 0, bitmap)
            glBindTexture(GL_TEXTURE_2D, 0)
            checkGLError()
            return GlTexture2D(context.wrapTexture2D(textureId, bitmap.width, bitmap.height, options), options)
        }

        /**
         * Lets the native context allocate a width-by-height texture without any bitmap data.
         */
        fun create(context: NativeGL3Context, width: Int, height: Int, options: TextureOptions = TextureOptions()): GlTexture2D {
            return context.createEmptyTexture(width, height, options).let { GlTexture2D(it, options) }
        }
    }
}
