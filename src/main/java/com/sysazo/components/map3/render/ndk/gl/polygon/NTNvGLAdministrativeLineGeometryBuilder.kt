package com.sysazo.components.map3.render.ndk.gl.polygon

import app.render.gl.LineGeometry
import com.sysazo.components.map3.render.ndk.mapengine.NativeILineGeometry
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineGeometry
import cache.CleanupRegistry

/**
 * Builds one line geometry from the shapes of several administrative polygons data.
 */
class NTNvGLAdministrativeLineGeometryBuilder private constructor() {

    private var instance: Long = ndkCreate()

    fun addPolygonsData(polygonsData: NTNvAdministrativePolygonsData): NTNvGLAdministrativeLineGeometryBuilder {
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
        if (geometryInstance == 0L) {
            return null
        }
        val geometry = NativeLineGeometry.create(cleanupRegistry, geometryInstance)
        return object : LineGeometry {
            override fun getNative(): NativeILineGeometry = geometry

            override fun destroy() {
                geometry.release()
            }
        }
    }

    companion object {
        fun builder(): NTNvGLAdministrativeLineGeometryBuilder {
            return NTNvGLAdministrativeLineGeometryBuilder()
        }
    }

    private external fun ndkCreate(): Long

    private external fun ndkAddPolygonsData(instance: Long, polygonsData: Long): Boolean

    private external fun ndkBuild(instance: Long): Long

    private external fun ndkDestroy(instance: Long): Boolean
}
