/*
 * Builds a native point geometry by feeding latitude/longitude pairs into a native builder handle
 * that is created on construction. addLocation and clear return the builder for chaining, and
 * build turns the collected points into a registered NativePointGeometry.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import com.sysazo.components.common.location.NTGeoLocation

class NativePointGeometryBuilder private constructor() {

    var instance: Long = 0L
        private set

    init {
        instance = ndkCreate()
    }

    private external fun ndkAddLocation(
        inst: Long,
        lat: Double,
        lon: Double
    ): Long

    private external fun ndkBuild(inst: Long): Long

    private external fun ndkClear(inst: Long): Long

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(inst: Long): Boolean

    fun addLocation(location: NTGeoLocation): NativePointGeometryBuilder {
        ndkAddLocation(instance, location.latitude, location.longitude)
        return this
    }

    /**
     * Builds before destroying the builder handle. That handle stays nonzero afterwards, so the
     * builder must not be used after build.
     */
    fun build(cleanupRegistry: CleanupRegistry): NativePointGeometry {
        val instance = ndkBuild(instance)
        ndkDestroy(this.instance)
        return NativePointGeometry.create(cleanupRegistry, instance)
    }

    fun clear(): NativePointGeometryBuilder {
        ndkClear(instance)
        return this
    }

    companion object {

        fun builder(): NativePointGeometryBuilder {
            return NativePointGeometryBuilder()
        }

    }

}
