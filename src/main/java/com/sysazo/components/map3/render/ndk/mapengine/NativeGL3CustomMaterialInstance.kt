/*
 * Wraps a native custom GL3 material, built from a vertex and a fragment shader, behind a Long
 * handle that each method passes to a private external function. Callers set the mesh, matrices,
 * named parameters and textures, then call draw or drawWith. drawWith also binds named mesh
 * buffers before the draw and unbinds them afterwards. Every public method takes the same
 * per-object lock, so calls from different threads on one material never overlap in native code.
 * Release zeroes the handle, so any later call passes 0.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import math.Matrix2

/**
 * The private constructor only stores an existing handle; outside code creates materials through
 * the two-shader constructor.
 */
class NativeGL3CustomMaterialInstance private constructor(instance: Long,
                                                          val vertexShader: NativeGL3Shader,
                                                          val fragmentShader: NativeGL3Shader
) : NativeIMaterialInstance {

    /**
     * Reentrant, so the texture overloads that default to unit 0 can call the unit overloads while
     * they already hold it.
     */
    private val lock = ReentrantLock()

    /**
     * Native handle; 0 until creation finishes and again after release.
     */
    override var instance: Long = 0
        private set

    init {
        this.instance = instance
    }

    /**
     * Delegates with 0, so init first sets the handle to 0, then this body replaces it with the
     * handle ndkCreate returns for the two shaders' handles.
     */
    constructor(vertexShader: NativeGL3Shader, fragmentShader: NativeGL3Shader) : this(0, vertexShader, fragmentShader) {
        this.instance = ndkCreate(vertexShader.instance, fragmentShader.instance)
    }

    /**
     * For example, bindTexture("tex", t) binds t to unit 0, the same as bindTexture("tex", t, 0).
     */
    fun bindTexture(name: String, texture: NativeITexture2D) {
        lock.withLock { bindTexture(name, texture, 0) }
    }

    fun unbindTexture() {
        lock.withLock { unbindTexture(0) }
    }

    /**
     * Passes the material handle, the name, the texture's handle and the unit to native code in
     * one locked call.
     */
    fun bindTexture(name: String, texture: NativeITexture2D, textureUnit: Int) {
        lock.withLock {
            ndkBindTexture(instance, name, texture.instance, textureUnit)
        }
    }

    fun unbindTexture(textureUnit: Int) {
        lock.withLock {
            ndkUnbindTexture(instance, textureUnit)
        }
    }

    override fun draw() {
        lock.withLock {
            ndkDraw(instance)
        }
    }

    /**
     * Each attribute name defaults to null, and a null name means that buffer is neither bound nor
     * unbound; drawWith(positionAttrName = "a_pos") binds only the position buffer.
     */
    fun drawWith(
            positionAttrName: String? = null,
            colorAttrName: String? = null,
            uvAttrName: String? = null,
            normalAttrName: String? = null,
            extrusionAttrName: String? = null) {
        lock.withLock {
            if (positionAttrName != null) ndkBindPositionBuffer(instance, positionAttrName)
            if (colorAttrName != null) ndkBindColorBuffer(instance, colorAttrName)
            if (uvAttrName != null) ndkBindUvBuffer(instance, uvAttrName)
            if (normalAttrName != null) ndkBindNormalBuffer(instance, normalAttrName)
            if (extrusionAttrName != null) ndkBindExtrusionBuffer(instance, extrusionAttrName)

            // Runs only after every requested buffer has been bound.
            ndkDraw(instance)

            // Unbinds exactly the names bound above, so buffer bindings from this call do not stay
            // attached for a later draw.
            if (positionAttrName != null) ndkUnbindBuffer(instance, positionAttrName)
            if (colorAttrName != null) ndkUnbindBuffer(instance, colorAttrName)
            if (uvAttrName != null) ndkUnbindBuffer(instance, uvAttrName)
            if (normalAttrName != null) ndkUnbindBuffer(instance, normalAttrName)
            if (extrusionAttrName != null) ndkUnbindBuffer(instance, extrusionAttrName)
        }
    }

    /**
     * Freeing and zeroing happen under the lock, so no other locked call can run between freeing
     * the native material and clearing the handle.
     */
    override fun release() {
        lock.withLock {
            ndkRelease(instance)
            instance = 0
        }
    }

    /**
     * Passes the three matrices' value arrays to native code in a single call.
     */
    override fun setMatrix(model: Matrix2, view: Matrix2, projection: Matrix2) {
        lock.withLock {
            ndkSetMatrix(instance, model.values, view.values, projection.values)
        }
    }

    override fun setMesh(mesh: NativeIMesh) {
        lock.withLock {
            ndkSetMesh(instance, mesh.instance)
        }
    }

    /**
     * The setParameter family sends a named value of one to four float or int components, with the
     * suffix giving the count and type; setParameter3f("c", 1f, 0f, 0f) sends three floats.
     */
    fun setParameter1f(name: String, x: Float) {
        lock.withLock {
            ndkSetParameter1f(instance, name, x)
        }
    }

    fun setParameter1i(name: String, x: Int) {
        lock.withLock {
            ndkSetParameter1i(instance, name, x)
        }
    }

    fun setParameter2f(name: String, x: Float, y: Float) {
        lock.withLock {
            ndkSetParameter2f(instance, name, x, y)
        }
    }

    fun setParameter2i(name: String, x: Int, y: Int) {
        lock.withLock {
            ndkSetParameter2i(instance, name, x, y)
        }
    }

    fun setParameter3f(name: String, x: Float, y: Float, z: Float) {
        lock.withLock {
            ndkSetParameter3f(instance, name, x, y, z)
        }
    }

    fun setParameter3i(name: String, x: Int, y: Int, z: Int) {
        lock.withLock {
            ndkSetParameter3i(instance, name, x, y, z)
        }
    }

    fun setParameter4f(name: String, x: Float, y: Float, z: Float, w: Float) {
        lock.withLock {
            ndkSetParameter4f(instance, name, x, y, z, w)
        }
    }

    fun setParameter4i(name: String, x: Int, y: Int, z: Int, w: Int) {
        lock.withLock {
            ndkSetParameter4i(instance, name, x, y, z, w)
        }
    }

    override fun setStencilTestEnable(enable: Boolean) {
        lock.withLock {
            ndkSetStencilTestEnable(instance, enable)
        }
    }

    /**
     * Instance-bound external functions; each takes the material handle first and returns a
     * Boolean that the wrappers above do not use.
     */
    private external fun ndkCreate(vertexShaderInstance: Long, fragmentShaderInstance: Long): Long

    private external fun ndkDraw(instance: Long): Boolean

    private external fun ndkRelease(instance: Long): Boolean

    private external fun ndkBindNormalBuffer(instance: Long, name: String): Boolean

    private external fun ndkBindUvBuffer(instance: Long, name: String): Boolean

    private external fun ndkBindColorBuffer(instance: Long, name: String): Boolean

    private external fun ndkBindPositionBuffer(instance: Long, name: String): Boolean

    private external fun ndkBindExtrusionBuffer(instance: Long, name: String): Boolean

    private external fun ndkBindTexture(instance: Long, name: String, textureInstance: Long, unit: Int): Boolean

    private external fun ndkSetMatrix(instance: Long, modelValues: FloatArray, viewValues: FloatArray, projectionValues: FloatArray): Boolean

    private external fun ndkSetMesh(instance: Long, meshInstance: Long): Boolean

    private external fun ndkSetParameter4i(instance: Long, name: String, x: Int, y: Int, z: Int, w: Int): Boolean

    private external fun ndkSetParameter4f(instance: Long, name: String, x: Float, y: Float, z: Float, w: Float): Boolean

    private external fun ndkSetParameter3i(instance: Long, name: String, x: Int, y: Int, z: Int): Boolean

    private external fun ndkSetParameter3f(instance: Long, name: String, x: Float, y: Float, z: Float): Boolean

    private external fun ndkSetParameter2i(instance: Long, name: String, x: Int, y: Int): Boolean

    private external fun ndkSetParameter2f(instance: Long, name: String, x: Float, y: Float): Boolean

    private external fun ndkSetParameter1i(instance: Long, name: String, x: Int): Boolean

    private external fun ndkSetParameter1f(instance: Long, name: String, x: Float): Boolean

    private external fun ndkSetStencilTestEnable(instance: Long, enable: Boolean): Boolean

    private external fun ndkUnbindBuffer(instance: Long, name: String): Boolean

    private external fun ndkUnbindTexture(instance: Long, unit: Int): Boolean

}
