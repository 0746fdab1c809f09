/*
 * Wraps a native rainfall mesh renderer and routes renderable registration, 3D switching,
 * drop-particle and snow settings, and per-frame drawing through a single native handle. Every
 * call that changes state or draws holds one ReentrantLock, so updates from other threads cannot
 * run between the parts of a draw or destroy. The native libraries are loaded when the class is
 * initialised, before init can call ndkCreate. After destroy the handle is zero and the object is
 * not rebuilt.
 */
package com.sysazo.components.map3.render.ndk.gl.rainfallmesh

import app.map.sprite2.Texture
import app.render.gl.GlGraphicContext
import app.render.gl.GraphicContext

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.gl.gridformat2.NTNvGridFormat2Renderer
import com.sysazo.components.map3.render.ndk.gridformat2.NTNvGridFormat2Renderable

import java.util.concurrent.locks.ReentrantLock

class NTNvRainfallMeshRenderer : NTNvGridFormat2Renderer() {

    /**
     * Serialises access to the native renderer across threads. Because the lock is reentrant, a
     * method holding it can call another locking method without deadlock.
     */
    private val lock = ReentrantLock()

    /**
     * Native renderer handle. It is readable from outside and can be written only here, set in
     * init and reset to 0 in destroy.
     */
    var instance: Long = 0
        private set

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(inst: Long): Boolean

    private external fun ndkDraw(inst: Long, graphicContext: Long, camera: Long, useSumiden: Boolean, isSimple: Boolean, elapsedTime: Float): Boolean

    private external fun ndkAddRenderable(inst: Long, renderable: Long): Boolean

    private external fun ndkClearRenderable(inst: Long): Boolean

    private external fun ndkIs3D(inst: Long): Boolean

    private external fun ndkSwitch3D(inst: Long, is3D: Boolean): Boolean

    private external fun ndkSetDensity(inst: Long, density: Float): Boolean

    private external fun ndkSetDropParticle(inst: Long, useParticle: Boolean): Boolean

    private external fun ndkSetDrawingSnow(inst: Long, isDrawSnow: Boolean): Boolean

    private external fun ndkSetSnowTexture(inst: Long, snowTextureHandle: Long): Boolean

    init {
        lock.lock()
        try {
            instance = ndkCreate()
        } finally {
            lock.unlock()
        }
    }

    /** レンダリングオブジェクトをレンダラーに追加する */
    fun addGridFormat2Renderable(renderable: NTNvGridFormat2Renderable) {
        lock.lock()
        try {
            // Only the renderable's native handle is passed, so the Kotlin renderable is not kept
            // by this class.
            ndkAddRenderable(instance, renderable.instance)
        } finally {
            lock.unlock()
        }
    }

    /** セットされている全てのレンダリングオブジェクトをクリアする */
    fun clearGridFormat2Renderable() {
        lock.lock()
        try {
            ndkClearRenderable(instance)
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        lock.lock()
        try {
            // The parent cleanup runs before the native renderer is freed, and both run under the
            // lock so that a draw cannot use the handle partway through teardown.
            super.destroy()
            ndkDestroy(instance)
            instance = 0
        } finally {
            lock.unlock()
        }
    }

    /**
     * Reads the native flag without taking the lock.
     */
    fun is3D(): Boolean {
        return ndkIs3D(instance)
    }

    fun switch3D(is3D: Boolean) {
        lock.lock()
        try {
            // The native switch is called only when the requested mode differs from the current
            // one. For example, switch3D(true) while already in 3D makes no native call.
            if (is3D != is3D()) {
                ndkSwitch3D(instance, is3D)
            }
        } finally {
            lock.unlock()
        }
    }

    fun setDensity(density: Float) {
        lock.lock()
        try {
            ndkSetDensity(instance, density)
        } finally {
            lock.unlock()
        }
    }

    /**
     * 雨粒のパーティクルを使用するかを設定する。
     * @param useParticle パーティクルを使用するか
     */
    fun setDropParticle(useParticle: Boolean) {
        lock.lock()
        try {
            ndkSetDropParticle(instance, useParticle)
        } finally {
            lock.unlock()
        }
    }

    /**
     * 雪を描画するかを設定する。
     * @param isDrawSnow 雪を描画するか
     */
    fun setDrawingSnow(isDrawSnow: Boolean) {
        lock.lock()
        try {
            ndkSetDrawingSnow(instance, isDrawSnow)
        } finally {
            lock.unlock()
        }
    }

    override fun onDraw(graphicContext: GraphicContext, camera: NTNvProjectionCamera, useSumiden: Boolean, isSimple: Boolean): Boolean {
        lock.lock()
        try {
            // The cast throws ClassCastException when the context is not a GlGraphicContext.
            val glGraphicContext = (graphicContext as GlGraphicContext)
            if (!glGraphicContext.isInitialized) {
                // Until the context is initialised, lastFrameTime is stamped with the current
                // time, so the elapsed value below starts from a fresh reading.
                glGraphicContext.lastFrameTime = System.currentTimeMillis()
            }
            // 経過時間（ミリ秒）を算出する
            val elapsedTime = (glGraphicContext.lastFrameTime - glGraphicContext.createdTime).toFloat()
            // The elapsed time is measured from context creation rather than from the previous
            // frame. For example, createdTime 1000 and lastFrameTime 4500 give 3500.0f. The native
            // draw's Boolean result is returned as-is.
            return ndkDraw(instance, glGraphicContext.native.instance, camera.getNative(), useSumiden, isSimple, elapsedTime)
        } finally {
            lock.unlock()
        }
    }

    fun setSnowTexture(snowTexture: Texture?) {
        lock.lock()
        try {
            if (snowTexture == null) {
                // A null texture is sent as handle 0.
                ndkSetSnowTexture(instance, 0)
            } else {
                // A texture whose textureData is null throws NullPointerException here, and the
                // snow texture is left unchanged.
                val native = snowTexture.textureData!!.native
                ndkSetSnowTexture(instance, native.instance)
            }
        } finally {
            lock.unlock()
        }
    }

    fun setBaseDatum(baseDatum: NTDatum) {
        lock.lock()
        try {
            // The datum is converted to its native type code before it is passed to the native
            // layer.
            ndkSetBaseDatum(instance, NTNvDatumUtil.getNvDatumType(baseDatum))
        } finally {
            lock.unlock()
        }
    }

    companion object {
        /**
         * This block runs when the class is first initialised. NvShared is loaded before
         * NvRenderer.
         */
        init {
            System.loadLibrary("NvShared")
            System.loadLibrary("NvRenderer")
        }
    }
}
