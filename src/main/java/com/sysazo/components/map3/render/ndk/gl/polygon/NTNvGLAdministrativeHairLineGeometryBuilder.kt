package com.sysazo.components.map3.render.ndk.gl.polygon

import app.render.gl.HairLineGeometryWrapper
import app.render.gl.LineGeometry
import com.sysazo.components.map3.render.ndk.mapengine.NativeHairLineGeometry
import cache.CleanupRegistry

/**
 * Builds one hairline geometry from the shapes of several administrative polygons data.
 */
class NTNvGLAdministrativeHairLineGeometryBuilder private constructor() {

    private var instance: Long = ndkCreate()

    fun addPolygonsData(polygonsData: NTNvAdministrativePolygonsData): NTNvGLAdministrativeHairLineGeometryBuilder {
        ndkAddPolygonsData(instance, polygonsData.native)
        return this
    }

    /**
     * The builder is destroyed whatever the native build returns, so it supports a single build.
     * A 0 result means no geometry, and null is returned.
     */
    fun build(cleanupRegistry: CleanupRegistry): LineGeometry? {
        val geometryInstance = ndkBuild(instance)
        ndkDestroy(instance)
        instance = 0L
        return if (geometryInstance != 0L) HairLineGeometryWrapper(NativeHairLineGeometry.create(cleanupRegistry, geometryInstance)) else null
    }

    companion object {
        fun builder(): NTNvGLAdministrativeHairLineGeometryBuilder {
            return NTNvGLAdministrativeHairLineGeometryBuilder()
        }
    }

    private external fun ndkCreate(): Long

    private external fun ndkAddPolygonsData(instance: Long, polygonsData: Long): Boolean

    private external fun ndkBuild(instance: Long): Long

    private external fun ndkDestroy(instance: Long): Boolean
}
