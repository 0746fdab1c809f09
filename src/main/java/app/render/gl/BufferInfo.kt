/*
 * Records one GL vertex buffer object's id, components per vertex, byte stride and element type,
 * and maps that type to the matching GLES20 constant through glType. GlVertexBuffer's factory
 * creates one after each attribute upload.
 */
package app.render.gl

import android.opengl.GLES20

data class BufferInfo(
    val vboPtr: Int,
    val coordsPerVertex: Int,
    val stride: Int,
    val bufferType: GlDataType
) {
    // OpenGL component type constant for this buffer's data type.
    val glType: Int
        get() = when (bufferType) {
            GlDataType.BYTE -> GLES20.GL_BYTE
            GlDataType.U_BYTE -> GLES20.GL_UNSIGNED_BYTE
            GlDataType.SHORT -> GLES20.GL_SHORT
            GlDataType.U_SHORT -> GLES20.GL_UNSIGNED_SHORT
            GlDataType.INT -> GLES20.GL_INT
            GlDataType.U_INT -> GLES20.GL_UNSIGNED_INT
            GlDataType.FLOAT -> GLES20.GL_FLOAT
        }

    override fun toString(): String =
        "BufferInfo(vboPtr=$vboPtr, coordsPerVertex=$coordsPerVertex, stride=$stride, bufferType=$bufferType)"
}
