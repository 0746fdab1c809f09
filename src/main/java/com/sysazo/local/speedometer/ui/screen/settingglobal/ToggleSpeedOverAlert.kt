/*
 * Click handler that asks the view model to toggle the over-speed alert.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

internal class ToggleSpeedOverAlert(private val viewModel: SettingGlobalViewModel) : () -> Unit {
    override fun invoke() { viewModel.toggleIsSpeedOverAlert() }
}
