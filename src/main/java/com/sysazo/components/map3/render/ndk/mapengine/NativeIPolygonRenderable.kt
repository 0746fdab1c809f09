package com.sysazo.components.map3.render.ndk.mapengine

/**
 * geometry may be null. setGeometry accepts only a non-null polygon geometry.
 */
internal interface NativeIPolygonRenderable : NativeIRenderable {
    val geometry: NativeIPolygonGeometry?

    fun setGeometry(geometry: NativeIPolygonGeometry)
}
