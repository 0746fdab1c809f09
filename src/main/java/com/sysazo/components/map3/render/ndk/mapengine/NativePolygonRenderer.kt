/*
 * Drives a native polygon renderer by its handle, created in init and freed by destroy; the
 * remaining methods forward the handle with the native values of the graphic context, camera or
 * data source. Only draw returns the native Boolean.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera

class NativePolygonRenderer : NativeIPolygonRenderer {

    private external fun ndkCreate(): Long

    private external fun ndkInitialize(native: Long, resourceManager: Long): Boolean
    private external fun ndkDestroy(native: Long): Boolean
    private external fun ndkDraw(native: Long, resourceManager: Long, camera: Long): Boolean
    private external fun ndkDispose(native: Long, resourceManager: Long): Boolean

    private external fun ndkSetDataSource(native: Long, dataSource: Long): Boolean

    override var instance: Long = 0L
        private set

    init {
        instance = ndkCreate()
    }

    override fun initialize(graphicContext: NativeGraphicContext) {
        ndkInitialize(instance, graphicContext.instance)
    }

    /**
     * The lock on this renderer is taken only by destroy, so two destroy calls cannot interleave,
     * while draw and the other methods take no lock.
     */
    @Synchronized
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
