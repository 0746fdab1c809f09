/*
 * Native collider contract: initialize and dispose against a graphics context, and attach a data
 * source.
 */
package com.sysazo.components.map3.render.ndk.mapengine

interface NativeICollider : NativeReference {
    fun initialize(graphicContext: NativeGraphicContext)

    fun dispose(graphicContext: NativeGraphicContext)

    fun setDataSource(dataSource: NativeIDataSource)
}
