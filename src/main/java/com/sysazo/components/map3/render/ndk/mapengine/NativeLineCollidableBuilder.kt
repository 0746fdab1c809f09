/*
 * Assembles a native line collidable through chained calls. A native builder handle is created
 * with the object, and locations and priority are set on it. build then converts it into a
 * NativeLineCollidable that is registered with a cleanup registry. Each builder object is meant
 * for one build, because build destroys the native builder.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry

class NativeLineCollidableBuilder private constructor() {

    private var instance: Long = ndkCreate()

    companion object {
        fun builder() = NativeLineCollidableBuilder()
    }

    /**
     * Copies the list into a DoubleArray before it crosses to native code. toDegree is forwarded
     * unchanged.
     */
    fun setLocations(locations: List<Double>, toDegree: Boolean): NativeLineCollidableBuilder {
        ndkSetLocations(instance, locations.toDoubleArray(), toDegree)
        return this
    }

    fun setPriority(priority: Long): NativeLineCollidableBuilder {
        ndkSetPriority(instance, priority)
        return this
    }

    fun build(cleanupRegistry: CleanupRegistry): NativeLineCollidable {
        val ndkInstance = ndkBuild(instance)
        // The native builder is destroyed right after building, but instance keeps its old value,
        // so no method on this builder may be called after build.
        ndkDestroy(instance)
        return NativeLineCollidable.create(cleanupRegistry, ndkInstance)
    }

    fun clear(): NativeLineCollidableBuilder {
        ndkClear(instance)
        return this
    }

    fun getInstance(): Long {
        return instance
    }

    private external fun ndkCreate(): Long
    private external fun ndkDestroy(inst: Long): Boolean
    private external fun ndkSetLocations(inst: Long, array: DoubleArray, toDegree: Boolean): Boolean
    private external fun ndkSetPriority(inst: Long, priority: Long): Boolean
    private external fun ndkBuild(inst: Long): Long
    private external fun ndkClear(inst: Long): Long
}
