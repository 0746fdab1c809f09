/*
 * Renderable whose geometry narrows to a nullable polygon geometry, which can be set later.
 */
package com.sysazo.components.map3.render.ndk.mapengine

interface NativeIPolygonRenderable : NativeIRenderable {
    override val geometry: NativeIPolygonGeometry?

    fun setGeometry(geometry: NativeIPolygonGeometry)
}
