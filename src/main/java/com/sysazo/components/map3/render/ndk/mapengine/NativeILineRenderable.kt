package com.sysazo.components.map3.render.ndk.mapengine

/**
 * geometry may be null. setGeometry accepts only a non-null line geometry.
 */
internal interface NativeILineRenderable : NativeIRenderable {
    val geometry: NativeILineGeometry?

    fun setGeometry(geometry: NativeILineGeometry)
}
