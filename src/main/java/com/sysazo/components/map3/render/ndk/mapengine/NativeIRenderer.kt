/*
 * Describes a native-backed renderer that is initialized and disposed with a graphic context, fed
 * by a data source and drawn through a projection camera.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera

interface NativeIRenderer : NativeReference {

    fun initialize(graphicContext: NativeGraphicContext)

    fun draw(graphicContext: NativeGraphicContext, camera: NTNvProjectionCamera): Boolean

    fun setDataSource(dataSource: NativeIDataSource)

    fun dispose(graphicContext: NativeGraphicContext)

}
