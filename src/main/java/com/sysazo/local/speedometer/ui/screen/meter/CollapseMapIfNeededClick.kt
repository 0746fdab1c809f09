/*
 * Click callback that hands the view model to the map display data, which decides by itself
 * whether the map collapses.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerMapDisplayData

internal class CollapseMapIfNeededClick(
    private val mapDisplayData: SpeedometerMapDisplayData,
    private val viewModel: SpeedometerViewModel,
) : () -> Unit {
    override fun invoke() {
        mapDisplayData.collapseMapIfNeed(
            viewModel = viewModel,
        )
    }
}
