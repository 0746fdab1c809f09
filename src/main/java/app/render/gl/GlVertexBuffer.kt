/*
 * Uploads per-vertex attributes (positions, colors, uvs, normals and extrusions) into separate GL
 * array buffers with GL_DYNAMIC_DRAW. It passes the resulting BufferInfo records to a native
 * vertex buffer builder and keeps some of them so those attributes can be rewritten later.
 * createVertexBuffer fills any omitted attribute with zeros, so all five buffers exist. Every
 * GLES20 call here, in the factory and in the update methods, needs a GL context current on the
 * calling thread.
 */
package app.render.gl

import android.opengl.GLES20
import app.compose.support.BufferUtils
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3VertexBuffer
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3VertexBufferBuilder
import com.sysazo.components.map3.render.ndk.mapengine.NativeIVertexBuffer
import java.nio.Buffer

class GlVertexBuffer private constructor(
    private val buffer: NativeGL3VertexBuffer,
    val vertexCount: Int,
    private val positions: BufferInfo,
    colors: BufferInfo,
    uvs: BufferInfo?,
    normals: BufferInfo,
    extrusions: BufferInfo?
) : NativeBufferSource {

    /**
     * When either of these is null, the matching update method returns false without touching GL.
     */
    private val uvs: BufferInfo?
    private val extrusions: BufferInfo?

    init {
        this.uvs = uvs
        this.extrusions = extrusions
    }

    override fun getNative(): NativeIVertexBuffer = buffer

    /**
     * Rejects data whose stride differs from the buffer's stored stride, because the write covers
     * stride times vertexCount bytes. For example, stride 16 and 100 vertices overwrite 1600 bytes
     * from offset zero. The extrusion buffer stays bound afterwards.
     */
    fun updateExtrusions(data: FloatAttribute): Boolean {
        extrusions?.let {
            if (it.stride != data.stride) return false
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, it.vboPtr)
            GLES20.glBufferSubData(
                GLES20.GL_ARRAY_BUFFER,
                0,
                data.stride * vertexCount,
                data.data
            )
            checkGLError()
            return true
        }
        return false
    }

    /**
     * Positions cannot be null, so a stride mismatch is the only case that returns false.
     */
    fun updatePositions(data: Float3VertexData): Boolean {
        if (positions.stride != data.stride) return false
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, positions.vboPtr)
        GLES20.glBufferSubData(
            GLES20.GL_ARRAY_BUFFER,
            0,
            data.stride * vertexCount,
            data.buffer
        )
        checkGLError()
        return true
    }

    /**
     * Follows the same pattern as updateExtrusions: the uv buffer must be present and the stride
     * must match.
     */
    fun updateUvs(data: Float2VertexData): Boolean {
        uvs?.let {
            if (it.stride != data.stride) return false
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, it.vboPtr)
            GLES20.glBufferSubData(
                GLES20.GL_ARRAY_BUFFER,
                0,
                data.stride * vertexCount,
                data.buffer
            )
            checkGLError()
            return true
        }
        return false
    }

    companion object Factory {
        /**
         * Generates one buffer name, binds it and allocates stride times count bytes filled from
         * data, leaving it bound. For example, count 10 with stride 12 allocates 120 bytes. The
         * returned record keeps the id for later rebinding.
         */
        fun createGlBuffer(
            count: Int,
            coordsPerVertex: Int,
            stride: Int,
            type: GlDataType,
            data: Buffer
        ): BufferInfo {
            val buffers = IntArray(1)
            GLES20.glGenBuffers(1, buffers, 0)
            val bufferId = buffers[0]

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId)
            GLES20.glBufferData(
                GLES20.GL_ARRAY_BUFFER,
                stride * count,
                data,
                GLES20.GL_DYNAMIC_DRAW
            )
            checkGLError()
            return BufferInfo(bufferId, coordsPerVertex, stride, type)
        }

        fun createVertexBuffer(
            context: NativeGL3Context,
            count: Int,
            positions: Float3VertexData,
            colorAttr: BufferAttribute? = null,
            uvsData: Float2VertexData? = null,
            normalHolder: VertexBufferHolder? = null,
            extrusionAttr: FloatAttribute? = null
        ): GlVertexBuffer {
            // Attributes not supplied are backed by zero-filled buffers.
            val colors = colorAttr ?: BufferAttribute(
                BufferUtils.makeFloatBuffer(FloatArray(count * 4))
            )
            val uvs = uvsData ?: Float2VertexData(
                BufferUtils.makeFloatBuffer(FloatArray(count * 2)),
                0
            )
            val normals = normalHolder ?: VertexBufferHolder(
                BufferUtils.makeFloatBuffer(FloatArray(count * 4))
            )
            // With count 100, this fallback builds a 400-float array of zeros.
            val extrusions = extrusionAttr ?: FloatAttribute(
                BufferUtils.makeFloatBuffer(FloatArray(count * 4)),
                4,
                16
            )

            val posGl = createGlBuffer(
                count,
                positions.componentCount,
                positions.stride,
                positions.type,
                positions.buffer
            )

            val colorGl = createGlBuffer(
                count,
                colors.size,
                colors.stride,
                colors.type,
                colors.data
            )

            val uvGl = createGlBuffer(
                count,
                uvs.componentCount,
                uvs.stride,
                uvs.type,
                uvs.buffer
            )

            // Normals are always uploaded as 4 floats with a 16-byte stride, so a supplied holder
            // needs count times 4 floats to fill the allocation.
            val normalGl = createGlBuffer(
                count,
                4,
                16,
                GlDataType.FLOAT,
                normals.buffer
            )

            val extrusionGl = createGlBuffer(
                count,
                extrusions.size,
                extrusions.stride,
                extrusions.type,
                extrusions.data
            )

            // Clears the GL_ARRAY_BUFFER binding so that the extrusion buffer created last is not
            // left bound for later GL code.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
            checkGLError()

            // The native buffer is registered with the context's cleanup registry and receives all
            // five attribute records.
            val buffer = NativeGL3VertexBufferBuilder.builder(count)
                .positions(posGl)
                .colors(colorGl)
                .uvs(uvGl)
                .normals(normalGl)
                .extrusions(extrusionGl)
                .build(context.nativeCleanupRegistry, context)

            // colorGl and normalGl are only constructor parameters, so only positions, uvs and
            // extrusions can be updated later.
            return GlVertexBuffer(buffer, count, posGl, colorGl, uvGl, normalGl, extrusionGl)
        }
    }
}
