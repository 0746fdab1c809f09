package com.sysazo.components.map3.render.ndk.mapengine

/**
 * Interface that manages NDK pointer
 */
interface NativeReference {
    /**
     * Pointer
     */
    val instance: Long

    /**
     * Release NDK pointer
     */
    fun release()
}
