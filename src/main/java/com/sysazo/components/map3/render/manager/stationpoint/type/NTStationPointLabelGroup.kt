/*
 * Bundles one text label, one icon group and their property; dispose calls clearState on the text
 * label and on each label inside the icon group, not on the group itself.
 */
package com.sysazo.components.map3.render.manager.stationpoint.type

import annotation.PaletteLabelStationPoint
import annotation.StationPointGroupItem
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse.NTStationPointProperty

/**
 * ポイントラベルを表すクラスです.
 */
data class NTStationPointLabelGroup(
        val textLabel: PaletteLabelStationPoint,
        val iconGroupLabel: StationPointGroupItem,
        val property: NTStationPointProperty
) {
    fun dispose() {
        textLabel.clearState()
        iconGroupLabel.labels.forEach { label -> label.clearState() }
    }
}
