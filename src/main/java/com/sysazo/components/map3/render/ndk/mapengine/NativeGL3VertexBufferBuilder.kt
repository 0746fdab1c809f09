/*
 * Assembles a native vertex buffer through a fluent chain of calls. builder(count) allocates a
 * native builder handle, and each attribute call passes one BufferInfo's vboPtr, glType,
 * coordsPerVertex and stride to native code, then returns the same builder. Positions take a
 * non-null BufferInfo, while uvs, colors, normals and extrusions accept null. build must be the
 * last call, since it turns the collected state into a NativeGL3VertexBuffer and frees the builder
 * handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.render.gl.BufferInfo
import cache.CleanupRegistry

class NativeGL3VertexBufferBuilder private constructor(
        count: Int
) {
    var instance = ndkCreate(count)
        private set

    fun positions(buffer: BufferInfo): NativeGL3VertexBufferBuilder {
        ndkPositions(instance, buffer.vboPtr, buffer.glType, buffer.coordsPerVertex, buffer.stride)
        return this
    }

    fun uvs(buffer: BufferInfo?): NativeGL3VertexBufferBuilder {
        // A null BufferInfo skips the native call entirely, so callers can pass optional
        // attributes without checking them first.
        buffer?.let { ndkUvs(instance, buffer.vboPtr, buffer.glType, buffer.coordsPerVertex, buffer.stride) }
        return this
    }

    fun colors(buffer: BufferInfo?): NativeGL3VertexBufferBuilder {
        buffer?.let { ndkColors(instance, buffer.vboPtr, buffer.glType, buffer.coordsPerVertex, buffer.stride) }
        return this
    }

    fun normals(buffer: BufferInfo?): NativeGL3VertexBufferBuilder {
        buffer?.let { ndkNormals(instance, buffer.vboPtr, buffer.glType, buffer.coordsPerVertex, buffer.stride) }
        return this
    }

    fun extrusions(buffer: BufferInfo?): NativeGL3VertexBufferBuilder {
        buffer?.let { ndkExtrusions(instance, buffer.vboPtr, buffer.glType, buffer.coordsPerVertex, buffer.stride) }
        return this
    }

    /**
     * The builder handle is freed only here, so a builder dropped before build keeps its native
     * handle.
     */
    fun build(
            cleanupRegistry: CleanupRegistry,
            gl3Context: NativeGL3Context
    ): NativeGL3VertexBuffer {
        // The buffer handle is taken from the builder before the builder handle is destroyed, so
        // this order must stay.
        val bufferInstance = ndkBuild(instance, gl3Context.instance)
        // instance keeps the destroyed handle's value afterwards, so no method of this builder
        // should run after build.
        ndkDestroy(instance)
        return NativeGL3VertexBuffer.create(cleanupRegistry, bufferInstance)
    }

    private external fun ndkCreate(count: Int): Long

    private external fun ndkBuild(inst: Long, gl3Context: Long): Long

    private external fun ndkDestroy(inst: Long): Boolean

    private external fun ndkPositions(inst: Long, vboPtr: Int, type: Int, coords: Int, stride: Int): Long

    private external fun ndkColors(inst: Long, vboPtr: Int, type: Int, coords: Int, stride: Int): Long

    private external fun ndkNormals(inst: Long, vboPtr: Int, type: Int, coords: Int, stride: Int): Long

    private external fun ndkExtrusions(inst: Long, vboPtr: Int, type: Int, coords: Int, stride: Int): Long

    private external fun ndkUvs(inst: Long, vboPtr: Int, type: Int, coords: Int, stride: Int): Long

    companion object {
        fun builder(count: Int): NativeGL3VertexBufferBuilder {
            return NativeGL3VertexBufferBuilder(count)
        }
    }
}
