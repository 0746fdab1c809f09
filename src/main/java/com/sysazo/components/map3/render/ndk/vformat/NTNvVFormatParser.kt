/*
 * Owns a native parser that is created when the object is built. setMeshLoader hands the parser a
 * loader, parseToGeometry turns a mesh name into an NTNvVFormatGeometryRoot, and destroy frees the
 * parser and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.vformat

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader

class NTNvVFormatParser {

    companion object {
        init {
            System.loadLibrary("NvShared")
            System.loadLibrary("NvRenderer")
        }
    }

    private var instance: Long = ndkCreate()

    fun getInstance() = instance

    fun setMeshLoader(loader: INTNvMeshLoader) {
        ndkSetMeshLoader(instance, loader.native)
    }

    fun parseToGeometry(meshName: String): NTNvVFormatGeometryRoot? {
        val geometryInstance = ndkParseToGeometry(instance, meshName)
        // 0 from native parsing means there is no geometry, returned as null. Otherwise a new root
        // wraps the returned handle.
        if (geometryInstance == 0L) {
            return null
        }
        return NTNvVFormatGeometryRoot(geometryInstance)
    }

    fun destroy() {
        ndkDestroy(instance)
        instance = 0
    }

    private external fun ndkCreate(): Long

    private external fun ndkSetMeshLoader(inst: Long, loader: Long): Boolean

    private external fun ndkParseToGeometry(inst: Long, meshName: String): Long

    private external fun ndkDestroy(inst: Long): Boolean
}
