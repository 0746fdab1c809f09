package com.sysazo.components.map3.render.ndk.mapengine

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera

/**
 * Renderer of point renderables. initialize, draw and dispose take the graphic context they run
 * against; destroy frees the native renderer.
 */
interface NativeIPointRenderer {
    val instance: Long

    fun initialize(graphicContext: NativeGraphicContext)

    fun draw(graphicContext: NativeGraphicContext, camera: NTNvProjectionCamera): Boolean

    fun dispose(graphicContext: NativeGraphicContext)

    fun setDataSource(dataSource: NativeIDataSource)

    fun destroy()
}
