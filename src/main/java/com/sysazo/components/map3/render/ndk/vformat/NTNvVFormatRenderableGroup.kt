/*
 * Wraps a native renderable group handle, which is either passed in or made for the water shape
 * layer from a bitmap, a mesh name and a region. removeWaterShapeRenderable removes the group from
 * the WATER_SHAPE layer, getSize reads the native size, and destroy frees the handle and sets it
 * to 0.
 */
package com.sysazo.components.map3.render.ndk.vformat

import android.graphics.Bitmap

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion
import com.sysazo.components.map3.render.ndk.mapengine.NativeImageBufferTextureDescriptor

class NTNvVFormatRenderableGroup(instance: Long) {

    companion object {
        init {
            System.loadLibrary("NvShared")
            System.loadLibrary("NvRenderer")
        }

        fun createWaterShapeRenderable(
            bitmap: Bitmap, mesh: String, region: NTMapRegion
        ): NTNvVFormatRenderableGroup? {
            // Returns null when no texture descriptor can be made from the bitmap.
            val bufferDescriptor = NativeImageBufferTextureDescriptor.createWithBitmap(bitmap)
                ?: return null
            val renderable = NTNvVFormatRenderableGroup(bufferDescriptor, mesh, region)
            // The descriptor is released right after the native renderable is created from it. The
            // wrapper keeps only its own handle.
            bufferDescriptor.release()
            return renderable
        }
    }

    var instance: Long = 0L
        private set

    init {
        this.instance = instance
    }

    /**
     * Calls the primary constructor with 0 first, and then replaces the handle with the one native
     * code creates.
     */
    private constructor(
        textureDescriptor: NativeImageBufferTextureDescriptor,
        mesh: String,
        region: NTMapRegion
    ): this(0L) {
        instance = ndkCreateWaterShapeRenderable(textureDescriptor.instance, mesh, region.region)
    }

    fun removeWaterShapeRenderable() {
        // The layer goes to native code as the enum's raw integer, 1.
        val layer = NTNvVFormatRenderer.RenderLayer.WATER_SHAPE.rawValue
        ndkRemoveRenderable(instance, layer)
    }

    fun getSize(): Int = ndkGetSize(instance)

    fun destroy() {
        ndkDestroy(instance)
        instance = 0

    }

    private external fun ndkCreateWaterShapeRenderable(
        textureDescriptorRef: Long,
        mesh: String,
        region: String
    ): Long

    private external fun ndkRemoveRenderable(inst: Long, layer: Int): Boolean
    private external fun ndkGetSize(inst: Long): Int
    private external fun ndkDestroy(inst: Long): Boolean
}
