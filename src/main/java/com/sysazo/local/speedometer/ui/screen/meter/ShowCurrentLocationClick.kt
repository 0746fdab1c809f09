/*
 * Click callback that asks the view model to show the current location.
 */
package com.sysazo.local.speedometer.ui.screen.meter

internal class ShowCurrentLocationClick(
    private val viewModel: SpeedometerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showCurrentLocation()
    }
}
