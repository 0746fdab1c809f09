/*
 * Renderable whose geometry narrows to a nullable point geometry, with no setter.
 */
package com.sysazo.components.map3.render.ndk.mapengine

interface NativeIPointRenderable : NativeIRenderable {
    override val geometry: NativeIPointGeometry?
}
