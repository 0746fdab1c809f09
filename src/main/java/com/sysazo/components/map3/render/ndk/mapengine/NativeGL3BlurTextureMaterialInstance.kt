/*
 * Wraps a pointer to a native blur-texture material and forwards each setting and the draw call to
 * native functions, always passing that pointer as the first argument. Every public method runs
 * under one ReentrantLock, so draw, the setters and release from different threads never
 * interleave on the native object. Instances come only from create, which also hands the cleanup
 * registry this object together with its disposer. release frees the native side through that same
 * disposer and then sets the pointer to zero, after which every call passes 0L to native code.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.JvmStatic
import app.location.RgbaColor
import math.Matrix2

/**
 * GL3による輝度を考慮したテクスチャを描画するマテリアル
 *
 * @param instance マテリアルの実装インスタンスのポインタ
 */
class NativeGL3BlurTextureMaterialInstance private constructor(
    instance: Long
) : NativeIMaterialInstance {

    /**
     * Native address of the material; only release writes to it, setting 0L once the native object
     * has been freed.
     */
    override var instance: Long = instance
        private set

    override fun draw() {
        lock.withLock {
            ndkDraw(instance)
        }
    }

    override fun release() {
        lock.withLock {
            // Dispose must run before the pointer is cleared: the disposer lambda reads instance
            // when it runs, so swapping these two lines would hand ndkRelease 0L instead of the
            // live address.
            disposer.dispose()
            instance = 0L
        }
    }

    /**
     * Shared by every method here, including release, so draw or a setter cannot read instance
     * while release is clearing it; because it is reentrant, a thread that already holds it can
     * call another method of this class.
     */
    private val lock = ReentrantLock()

    /**
     * 生成時のポインタでネイティブ側のインスタンスを解放します。
     */
    private val disposer = Disposer {
        // Reads instance at the moment the disposer runs, not a copy taken at construction.
        ndkRelease(instance)
    }

    /**
     * ライトトップのカラーを設定します。
     *
     * @param color ライトトップのカラー
     */
    fun setColor(color: RgbaColor) {
        // RgbaColor.values must hold at least four entries, read as r, g, b, a; fewer throws
        // IndexOutOfBoundsException.
        lock.withLock {
            ndkSetColor(
                instance,
                color.values[0],
                color.values[1],
                color.values[2],
                color.values[3]
            )
        }
    }

    /**
     * ブラーが水平方向か、垂直方向かを設定します。
     *
     * @param isHorizontal 水平方向なら、true
     */
    fun setIsHorizontal(isHorizontal: Boolean) {
        lock.withLock {
            ndkSetIsHorizontal(instance, isHorizontal)
        }
    }

    /**
     * モデルビュー射影マトリックスを設定します。<br>
     *
     * @param model モデルマトリックス
     * @param view ビューマトリックス
     * @param projection 射影マトリックス
     */
    override fun setMatrix(
        model: Matrix2,
        view: Matrix2,
        projection: Matrix2
    ) {
        lock.withLock {
            // Sends the raw value arrays of the three matrices in model, view, projection order as
            // separate FloatArray arguments.
            ndkSetMatrix(
                instance, model.values, view.values, projection.values
            )
        }
    }

    /**
     * 描画対象のメッシュを設定します。<br>
     *
     * @param mesh 描画対象のメッシュ
     */
    override fun setMesh(mesh: NativeIMesh) {
        lock.withLock {
            ndkSetMesh(instance, mesh.instance)
        }
    }

    /**
     * ステンシルテストを有効化するかを設定します。<br>
     *
     * @param enable ステンシルテストを有効化するならtrue
     */
    override fun setStencilTestEnable(enable: Boolean) {
        lock.withLock {
            ndkSetStencilTestEnable(instance, enable)
        }
    }

    /**
     * アルファを考慮した輝度を考慮するテクスチャを設定します。
     *
     * @param texture アルファを考慮した輝度を考慮するテクスチャ
     */
    fun setTexture(texture: NativeITexture2D) {
        lock.withLock {
            ndkSetTexture(instance, texture.instance)
        }
    }

    /**
     * ライトトップの大きさの重みを設定します。<br>
     *
     * @param factor ライトトップの大きさの重み
     */
    fun setWeightFactor(factor: Float) {
        lock.withLock {
            ndkSetWeightFactor(instance, factor)
        }
    }

    /**
     * ライトトップのサイズを設定します。<br>
     *
     * @param size ライトトップのサイズ
     */
    fun setWeightSize(size: Int) {
        lock.withLock {
            ndkSetWeightSize(instance, size)
        }
    }

    /**
     * Native entry points; each takes the material pointer first and returns a Boolean.
     */
    companion object {

        @JvmStatic
        private external fun ndkDraw(inst: Long): Boolean

        @JvmStatic
        private external fun ndkRelease(inst: Long): Boolean

        @JvmStatic
        private external fun ndkSetColor(
            inst: Long,
            r: Float,
            g: Float,
            b: Float,
            a: Float
        ): Boolean

        @JvmStatic
        private external fun ndkSetIsHorizontal(inst: Long, isHorizontal: Boolean): Boolean

        @JvmStatic
        private external fun ndkSetMatrix(
            inst: Long,
            model: FloatArray,
            view: FloatArray,
            projection: FloatArray
        ): Boolean

        @JvmStatic
        private external fun ndkSetMesh(inst: Long, mesh: Long): Boolean

        @JvmStatic
        private external fun ndkSetStencilTestEnable(inst: Long, enable: Boolean): Boolean

        @JvmStatic
        private external fun ndkSetTexture(inst: Long, texture: Long): Boolean

        @JvmStatic
        private external fun ndkSetWeightFactor(inst: Long, factor: Float): Boolean

        @JvmStatic
        private external fun ndkSetWeightSize(inst: Long, size: Int): Boolean

        fun create(
            nativeCleanupRegistry: CleanupRegistry,
            instance: Long
        ): NativeGL3BlurTextureMaterialInstance {
            // The cast means create accepts only a CleanupRegistryImpl; any other CleanupRegistry
            // fails here with ClassCastException before registration. The disposer registered is
            // the same one that release calls.
            return NativeGL3BlurTextureMaterialInstance(instance).apply {
                (nativeCleanupRegistry as CleanupRegistryImpl).register(this, disposer)
            }
        }
    }
}
