/*
 * Wraps the view model's map tracking-mode change as a no-argument callback.
 */
package com.sysazo.local.speedometer.ui.screen.meter

/**
 * 地図トラッキングモードを変えます。
 */
internal class ChangeTrackingModeAction(
    private val viewModel: SpeedometerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.changeMapTrackingMode()
    }
}
