/*
 * Wraps a native line geometry handle that was created elsewhere. Its release is tied to the
 * cleanup registry through a disposer that captures only the handle value, never the wrapper.
 * Unlike the collider, release here takes no lock.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer

class NativeHairLineGeometry private constructor(
        override var instance: Long
) : NativeILineGeometry {

    private val disposer = instance.let { ptr -> Disposer { ndkRelease(ptr) } }

    override fun release() {
        disposer.dispose()
        instance = 0
    }

    companion object {
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeHairLineGeometry {
            val nativeHairLineGeometry = NativeHairLineGeometry(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(nativeHairLineGeometry, nativeHairLineGeometry.disposer)
            return nativeHairLineGeometry
        }

        @JvmStatic
        private external fun ndkRelease(instance: Long): Boolean
    }
}
