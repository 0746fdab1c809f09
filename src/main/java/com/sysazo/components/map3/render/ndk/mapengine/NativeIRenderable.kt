package com.sysazo.components.map3.render.ndk.mapengine

/**
 * Native renderable handle that carries an optional geometry and material instance.
 */
interface NativeIRenderable : NativeReference {

    fun initialize(graphicContext: NativeGraphicContext)

    fun getPriority(): Long

    fun getGeometry(): NativeIGeometry?

    fun setMaterialInstance(materialInstance: NativeIMaterialInstance)

    fun getMaterialInstance(): NativeIMaterialInstance?

    fun clearMaterialInstance()

    fun clearGeometry()
}
