/*
 * Handles the OK tap in a fixed order: the view model's onDecided, the caller's callback, the
 * snack callback with the stored done message, then the log event.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

internal class OkButtonAction(
    private val viewModel: SettingMeterColorViewModel,
    private val onDecided: () -> Unit,
    private val snack: (String) -> Unit,
    private val doneMessage: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.onDecided()
        onDecided()
        snack(doneMessage)
        logEvent("OKタップ")
    }
}
