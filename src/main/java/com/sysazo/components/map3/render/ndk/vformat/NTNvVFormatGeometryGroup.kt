/*
 * Wraps a native geometry group handle given by its creator and turns it into render data.
 * buildRenderableAll passes this group's handle together with the palette and palette-extension
 * handles to native code. The water methods draw this group's water to a canvas or test whether it
 * has any.
 */
package com.sysazo.components.map3.render.ndk.vformat

import com.sysazo.components.map3.render.ndk.canvas.NTNvDrawCanvas
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteExtension

class NTNvVFormatGeometryGroup(private val instance: Long) {

    companion object {
        /**
         * Both native libraries load once, when the class is first initialized, before any
         * external call runs.
         */
        init {
            System.loadLibrary("NvShared")
            System.loadLibrary("NvRenderer")
        }
    }

    fun getInstance(): Long = instance

    fun buildRenderableAll(palette: INTNvPalette, paletteExtension: NTNvPaletteExtension): NTNvVFormatRenderableGroup? {
        val renderableInstance = ndkBuildRenderableAll(instance, palette.getNative(), paletteExtension.getInstance())
        // A 0 handle from native code means no renderable was built, which is reported as null.
        if (renderableInstance == 0L) {
            return null
        }
        return NTNvVFormatRenderableGroup(renderableInstance)
    }

    fun drawWaterToCanvas(canvas: NTNvDrawCanvas, width: Int, height: Int, palette: INTNvPalette) {
        ndkDrawWaterToCanvas(instance, canvas.native, width, height, palette.getNative())
    }

    fun hasWaterGeometry(): Boolean = ndkHasWaterGeometry(instance)

    private external fun ndkBuildRenderableAll(inst: Long, palette: Long, paletteExtensionRef: Long): Long

    private external fun ndkDrawWaterToCanvas(inst: Long, canvas: Long, width: Int, height: Int, palette: Long): Boolean

    private external fun ndkHasWaterGeometry(inst: Long): Boolean
}
