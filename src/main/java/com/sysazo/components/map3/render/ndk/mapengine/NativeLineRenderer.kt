/*
 * Holds a native line renderer through a handle: init creates it, later calls pass the handle
 * together with the native value of the graphic context or camera, and destroy releases it. The
 * Boolean results of initialize, dispose and setDataSource are dropped; only draw returns its
 * result.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera

class NativeLineRenderer : NativeILineRenderer {

    private external fun ndkCreate(): Long

    private external fun ndkInitialize(native: Long, resourceManager: Long): Boolean
    private external fun ndkDestroy(native: Long): Boolean
    private external fun ndkDraw(native: Long, resourceManager: Long, camera: Long): Boolean
    private external fun ndkDispose(native: Long, resourceManager: Long): Boolean

    private external fun ndkSetDataSource(native: Long, dataSource: Long): Boolean

    override var instance = 0L
        private set

    init {
        instance = ndkCreate()
    }

    override fun initialize(graphicContext: NativeGraphicContext) {
        ndkInitialize(instance, graphicContext.instance)
    }

    /**
     * instance is zeroed after ndkDestroy, so any later call passes 0 to the native side.
     */
    override fun destroy() {
        ndkDestroy(instance)
        instance = 0
    }

    override fun draw(graphicContext: NativeGraphicContext, camera: NTNvProjectionCamera): Boolean {
        return ndkDraw(instance, graphicContext.instance, camera.native)
    }

    override fun dispose(graphicContext: NativeGraphicContext) {
        ndkDispose(instance, graphicContext.instance)
    }

    override fun setDataSource(dataSource: NativeIDataSource) {
        ndkSetDataSource(instance, dataSource.instance)
    }
}
