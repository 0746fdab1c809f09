package app.map.render

import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestResult
import com.sysazo.components.map3.render.ndk.NTNvMesh
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader
import java.util.LinkedList

/**
 * Feeds the indoor floor layers: for the meshes on screen it keeps the indoor meta data current and
 * pushes each mesh's indoor data into the shared heap mesh loader, from the loader's cache or by
 * queueing a request.
 */
class IndoorMeshLoader {
    @JvmField
    var meshLoader: NTNvHeapMeshLoader? = null

    @JvmField
    var indoorLoader: INTMapIndoorLoader? = null

    @JvmField
    var cameraHelper: IndoorController? = null

    /** The latest indoor meta data seen; null until the first arrives. */
    @JvmField
    var meta: NTMapIndoorMetaRequestResult? = null

    fun update(meshNames: Array<String>) {
        val loader = indoorLoader ?: return
        if (meshNames.isNotEmpty()) {
            // Only meshes at scale 3 or above request indoor data, and the scale is taken from the
            // first name.
            if (NTNvMesh.getScale(meshNames[0]) >= 3) {
                val meta = this.meta
                if (meta == null || !loader.isLatestMeta(meta.metaInfo.serial)) {
                    val current = this.meta
                    val param = if (current == null) {
                        NTMapIndoorMetaRequestParam()
                    } else {
                        NTMapIndoorMetaRequestParam(current.metaInfo.serial)
                    }
                    val metaCacheData = loader.getMetaCacheData(param)
                    if (metaCacheData != null) {
                        val cached = this.meta
                        if (cached == null || !cached.metaInfo.serial.equals(metaCacheData.metaInfo.serial)) {
                            this.meta = metaCacheData
                            cameraHelper?.target?.invalidate()
                        }
                    } else {
                        loader.addMetaRequestQueue(param)
                    }
                }
                val latest = this.meta
                if (latest != null && loader.isLatestMeta(latest.metaInfo.serial)) {
                    val missing = LinkedList<String>()
                    val meshLoader = this.meshLoader as NTNvHeapMeshLoader
                    for (name in meshNames) {
                        if (!meshLoader.hasCache(name)) {
                            missing.add(name)
                        }
                    }
                    if (missing.isEmpty()) {
                        return
                    }
                    for (name in missing) {
                        val param = NTMapIndoorMainRequestParam(name)
                        val mainCacheData = loader.getMainCacheData(param)
                        if (mainCacheData != null) {
                            meshLoader.push(name, mainCacheData.mainInfo.vFormat)
                            continue
                        }
                        loader.addMainRequestQueue(param)
                    }
                    return
                }
            }
        }
    }
}
