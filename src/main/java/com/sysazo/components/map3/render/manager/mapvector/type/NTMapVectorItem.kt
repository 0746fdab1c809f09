/*
 * Bundles a mesh string with region-keyed renderable groups, and destroy() frees every group in
 * the map while the map keeps its entries.
 */
package com.sysazo.components.map3.render.manager.mapvector.type

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion
import com.sysazo.components.map3.render.ndk.vformat.NTNvVFormatRenderableGroup

class NTMapVectorItem(
    val mesh: String,
    val renderableGroupMap: Map<NTMapRegion, NTNvVFormatRenderableGroup>
) {
    /**
     * 関連リソースの破棄.
     */
    fun destroy() {
        renderableGroupMap.forEach { (_, renderableGroup) ->
            renderableGroup.destroy()
        }
    }
}
