/*
 * Collects locations into a native builder and turns them into a registered NativeLineGeometry.
 * The native builder handle lives from construction until build, which destroys it, so each
 * builder serves one build.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry

class NativeLineGeometryBuilder private constructor() {

    companion object {
        fun builder() = NativeLineGeometryBuilder()
    }

    private var instance: Long = ndkCreate()

    /**
     * toDegree defaults to true and is forwarded unchanged together with a DoubleArray copy of
     * locations.
     */
    fun addLocations(locations: List<Double>, toDegree: Boolean = true): NativeLineGeometryBuilder {
        ndkAddLocations(instance, locations.toDoubleArray(), toDegree)
        return this
    }

    fun build(cleanupRegistry: CleanupRegistry): NativeLineGeometry? {
        val ndkInstance = ndkBuild(instance)
        // Destroyed whether or not the build succeeded, so the builder cannot be reused after
        // build.
        ndkDestroy(instance)
        // A zero handle from ndkBuild yields null instead of a registered geometry.
        return if (ndkInstance != 0L) NativeLineGeometry.create(cleanupRegistry, ndkInstance) else null
    }

    fun clear(): NativeLineGeometryBuilder {
        ndkClear(instance)
        return this
    }

    fun getInstance() = instance

    private external fun ndkAddLocations(inst: Long, array: DoubleArray, toDegree: Boolean): Long

    private external fun ndkBuild(inst: Long): Long

    private external fun ndkClear(inst: Long): Long

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(inst: Long): Boolean
}
