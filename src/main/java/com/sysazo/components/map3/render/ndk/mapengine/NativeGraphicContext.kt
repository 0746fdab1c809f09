package com.sysazo.components.map3.render.ndk.mapengine

/**
 * Graphic context of the native map engine; renderers and renderables take its native handle.
 */
interface NativeGraphicContext {
    val instance: Long
}
