/*
 * Pairs a grid renderable with a refresh flag, and releases the renderable when the item is
 * destroyed.
 */
package com.sysazo.components.map3.render.manager.rainfallmesh.tool

import com.sysazo.components.map3.render.ndk.gridformat2.NTNvGridFormat2Renderable

/**
 * 雨量メッシュのアイテムデータです.
 */
class NTRainfallMeshItem(val renderable: NTNvGridFormat2Renderable, var isRefresh: Boolean = false) {

    /**
     * 破棄します.
     */
    fun destroy() {
        renderable.destroy()
    }

}
