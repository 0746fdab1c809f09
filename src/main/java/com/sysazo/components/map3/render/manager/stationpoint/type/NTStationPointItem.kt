/*
 * Wraps a list of station-point label groups so that one dispose call reaches each group in list
 * order.
 */
package com.sysazo.components.map3.render.manager.stationpoint.type

/**
 * ポイントラベルのグループを表すクラスです.
 */
internal data class NTStationPointItem(
        /** ポイントラベル */
        val labelGroupList: List<NTStationPointLabelGroup>
) {
    fun dispose() {
        labelGroupList.forEach { group -> group.dispose() }
    }
}
