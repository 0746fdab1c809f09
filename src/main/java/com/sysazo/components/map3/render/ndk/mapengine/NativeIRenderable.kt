/*
 * Describes a native-backed renderable that has a priority and an optional geometry and material
 * instance, which can be set or cleared after initialization.
 */
package com.sysazo.components.map3.render.ndk.mapengine

interface NativeIRenderable : NativeReference {

    fun initialize(graphicContext: NativeGraphicContext)

    val priority: Long

    val geometry: NativeIGeometry?

    fun setMaterialInstance(materialInstance: NativeIMaterialInstance)

    val materialInstance: NativeIMaterialInstance?

    fun clearMaterialInstance()

    fun clearGeometry()
}
