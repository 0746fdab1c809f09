/*
 * Wraps a native geometry root handle, looks up the geometry group for each region and lists
 * region names as NTMapRegion values. hasMultiRegionWaterShape combines getDrawRegions and
 * getGeometryByRegion to count the regions that have water. destroy frees the native root and
 * zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.vformat

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion

class NTNvVFormatGeometryRoot(instance: Long) {

    companion object {
        init {
            System.loadLibrary("NvShared")
            System.loadLibrary("NvRenderer")
        }
    }

    var instance: Long = 0L
        private set

    init {
        this.instance = instance
    }

    fun getGeometryByRegion(region: NTMapRegion): NTNvVFormatGeometryGroup? {
        ndkGetGeometryByRegion(instance, region.region).also {
            // A 0 handle means there is no geometry for that region, so the result is null.
            return if (it == 0L) null else NTNvVFormatGeometryGroup(it)
        }
    }

    fun getAllRegions(): List<NTMapRegion> {
        // A null name array from native code falls through to an empty list.
        ndkGetAllRegions(instance)?.also {
            return it.map { str -> NTMapRegion(str) }
        }
        return emptyList()
    }

    fun getDrawRegions(): List<NTMapRegion> {
        ndkGetDrawRegions(instance)?.also {
            return it.map { str -> NTMapRegion(str) }
        }
        return emptyList()
    }

    fun destroy() {
        ndkDestroy(instance)
        instance = 0L
    }

    fun hasMultiRegionWaterShape(): Boolean {
        val regions = getDrawRegions()
        if (regions.isEmpty()) {
            return false
        }
        // A region with no geometry group counts as having no water. For example, with three draw
        // regions and water in two of them, waterNum is 2 and the result is true.
        val waterNum = regions.count { region ->
            getGeometryByRegion(region)?.hasWaterGeometry() ?: false
        }
        return waterNum > 1
    }

    private external fun ndkGetGeometryByRegion(inst: Long, region: String): Long

    private external fun ndkGetAllRegions(inst: Long): Array<String>?

    private external fun ndkGetDrawRegions(inst: Long): Array<String>?

    private external fun ndkDestroy(inst: Long): Boolean
}
