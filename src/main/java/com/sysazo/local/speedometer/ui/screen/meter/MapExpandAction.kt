/*
 * Builds a no-argument callback that asks the view model to expand the map, but only while the
 * captured display data reports it as not expanded.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerMapDisplayData

/**
 * マップ表示を拡大します。
 */
internal class MapExpandAction(
    private val mapDisplayData: SpeedometerMapDisplayData,
    private val viewModel: SpeedometerViewModel
) : () -> Unit {
    override fun invoke() {
        // マップ表示が拡大されていないときのみ処理する
        if (!mapDisplayData.isMapExpand) {
            // Inside this branch isMapExpand is false, so the negation always passes true.
            viewModel.setIsMapExpanded(!mapDisplayData.isMapExpand)
        }
    }
}
