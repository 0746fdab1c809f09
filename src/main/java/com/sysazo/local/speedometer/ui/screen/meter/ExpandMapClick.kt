/*
 * Click callback that asks the view model to expand the map and does nothing when it is already
 * expanded.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerMapDisplayData

internal class ExpandMapClick(
    private val mapDisplayData: SpeedometerMapDisplayData,
    private val viewModel: SpeedometerViewModel,
) : () -> Unit {
    override fun invoke() {
        if (!mapDisplayData.isMapExpand) {
            // Inside this branch isMapExpand is false, so the negation always passes true.
            viewModel.setIsMapExpanded(!mapDisplayData.isMapExpand)
        }
    }
}
