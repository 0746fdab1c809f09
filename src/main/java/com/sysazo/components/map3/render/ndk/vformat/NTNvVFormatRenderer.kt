/*
 * Owns a native renderer handle and makes every native call under one ReentrantLock, so creating,
 * adding, clearing, drawing, culling changes and destroy cannot overlap across threads. Renderable
 * groups are added by their handles. draw renders one RenderLayer using a graphic context and a
 * projection camera.
 */
package com.sysazo.components.map3.render.ndk.vformat

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.mapengine.NativeGraphicContext

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NTNvVFormatRenderer {

    companion object {
        init {
            System.loadLibrary("NvShared")
            System.loadLibrary("NvRenderer")
        }
    }

    var instance: Long = 0L
        private set

    private val lock = ReentrantLock()

    /**
     * The handle is created in init, under the lock.
     */
    init {
        lock.withLock {
            instance = ndkCreate()
        }
    }

    fun addVFormatRenderable(renderable: NTNvVFormatRenderableGroup) {
        lock.withLock {
            // Only the renderable's handle is passed here; the Kotlin object itself is not kept.
            ndkAddRenderable(instance, renderable.instance)
        }
    }

    fun clearVFormatRenderble() {
        lock.withLock {
            ndkClearRenderable(instance)
        }
    }

    fun draw(graphicContext: NativeGraphicContext, camera: NTNvProjectionCamera, renderLayer: RenderLayer) {
        lock.withLock {
            ndkDraw(instance, graphicContext.instance, camera.native, renderLayer.rawValue)
        }
    }

    fun destroy() {
        lock.withLock {
            ndkDestroy(instance)
            // The handle is zeroed under the same lock, so later calls pass 0 and not the freed
            // handle.
            instance = 0L
        }
    }

    fun setFarCullingEnabled(enabled: Boolean) {
        lock.withLock {
            ndkSetFarCullingEnabled(instance, enabled)
        }
    }

    private external fun ndkCreate(): Long

    private external fun ndkAddRenderable(inst: Long, renderable: Long): Boolean

    private external fun ndkClearRenderable(inst: Long): Boolean

    private external fun ndkDraw(
        inst: Long, graphicContext: Long, camera: Long, renderLayer: Int
    ): Boolean

    private external fun ndkSetFarCullingEnabled(inst: Long, enabled: Boolean): Boolean

    private external fun ndkDestroy(inst: Long): Boolean

    /**
     * rawValue is the integer that the native draw and remove calls take. BACKGROUND is 0, and
     * each later layer goes up by one, to POLYLINE_IN_SHAPE at 4.
     */
    enum class RenderLayer(val rawValue: Int) {
        BACKGROUND(0), WATER_SHAPE(1), POLYGON_SHAPE(2), POLYLINE_OUT_SHAPE(3), POLYLINE_IN_SHAPE(4);
    }
}
