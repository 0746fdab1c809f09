/*
 * Wraps a native GLES3 mesh together with its vertex buffer and an optional index buffer.
 * Instances come only from Factory.create, which rejects a null vertex buffer. vertexStart,
 * vertexCount and primitiveType are constructor arguments only and are not kept.
 */
package app.render.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Mesh
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMesh

class GlMesh private constructor(
    private val mesh: NativeGL3Mesh,
    vertexStart: Int,
    vertexCount: Int,
    primitiveType: PrimitiveType,
    private val vertices: GlVertexBuffer,
    private val indices: GlIndexBuffer?
) : Mesh {

    /**
     * The GL mode is read once per construction, and its result is discarded.
     */
    init {
        primitiveType.glMode
    }

    override fun getNative(): NativeIMesh = mesh

    override fun getVertexBuffer(): GlVertexBuffer = vertices

    override fun getIndexBuffer(): GlIndexBuffer? = indices

    /**
     * Calls release on the native mesh only; the wrapped buffers are not touched here.
     */
    fun release() {
        mesh.release()
    }

    companion object Factory {
        fun create(
            mesh: NativeGL3Mesh,
            vertexStart: Int,
            vertexCount: Int,
            primitiveType: PrimitiveType,
            vertexBuffer: GlVertexBuffer?,
            indexBuffer: GlIndexBuffer? = null
        ): GlMesh {
            // A null vertexBuffer fails with IllegalStateException, so every GlMesh holds
            // vertices.
            check(vertexBuffer != null) { "$vertexBuffer is not GLES3 type." }
            return GlMesh(mesh, vertexStart, vertexCount, primitiveType, vertexBuffer, indexBuffer)
        }
    }
}
