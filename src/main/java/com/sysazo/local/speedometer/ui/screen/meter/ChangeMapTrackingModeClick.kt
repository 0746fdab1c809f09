/*
 * Wraps the view model's map tracking mode change as a no-argument click callback.
 */
package com.sysazo.local.speedometer.ui.screen.meter

internal class ChangeMapTrackingModeClick(
    private val viewModel: SpeedometerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.changeMapTrackingMode()
    }
}
