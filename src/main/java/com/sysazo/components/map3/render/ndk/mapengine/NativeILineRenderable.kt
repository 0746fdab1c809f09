/*
 * Renderable whose geometry narrows to a nullable line geometry, which can be set later.
 */
package com.sysazo.components.map3.render.ndk.mapengine

interface NativeILineRenderable : NativeIRenderable {
    override val geometry: NativeILineGeometry?

    fun setGeometry(geometry: NativeILineGeometry)
}
