/*
 * Owns one native map engine handle. Construction loads the MapEngine library and creates the
 * handle, and destroy frees it and leaves 0L.
 */
package com.sysazo.components.map3.render.ndk.mapengine

class NativeMapEngine {

    private var isInstance: Long

    init {
        System.loadLibrary("MapEngine")
        isInstance = ndkCreate()
    }

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(inst: Long): Boolean

    private external fun ndkHello(inst: Long): Boolean

    fun destroy() {
        ndkDestroy(isInstance)
        isInstance = 0L
    }

    fun hello() {
        ndkHello(isInstance)
    }

}
