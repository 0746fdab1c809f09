/*
 * Wraps the view model's show-current-location call as a no-argument callback.
 */
package com.sysazo.local.speedometer.ui.screen.meter

/**
 * 現在位置を表示します。
 */
internal class ShowCurrentLocationAction(
    private val viewModel: SpeedometerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showCurrentLocation()
    }
}
