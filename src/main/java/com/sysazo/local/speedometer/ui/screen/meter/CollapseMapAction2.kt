/*
 * Holds the map display data and view model and, when invoked, hands both to collapseMapIfNeed,
 * which decides the outcome from them.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerMapDisplayData

/**
 * マップ表示を縮小します。
 */
internal class CollapseMapAction2(
    private val mapDisplayData: SpeedometerMapDisplayData,
    private val viewModel: SpeedometerViewModel
) : () -> Unit {
    override fun invoke() {
        // The display data passed here is the one captured at construction, not looked up again at
        // call time.
        collapseMapIfNeed(
            mapDisplayData = mapDisplayData,
            viewModel = viewModel
        )
    }
}
