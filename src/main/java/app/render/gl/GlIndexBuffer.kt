/*
 * Wraps a native GLES3 index buffer for the Mesh API. Its constructor is private and its companion
 * is empty, and indexStart and indexCount are not stored.
 */
package app.render.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3IndexBuffer
import com.sysazo.components.map3.render.ndk.mapengine.NativeIIndexBuffer

class GlIndexBuffer private constructor(
    private val buffer: NativeGL3IndexBuffer,
    indexStart: Int,
    indexCount: Int
) : IndexBuffer {
    override fun getNative(): NativeIIndexBuffer = buffer

    companion object
}
