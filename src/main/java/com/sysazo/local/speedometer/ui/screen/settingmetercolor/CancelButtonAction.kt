/*
 * Runs the dismiss callback, then logs the cancel tap, as one no-argument action.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

internal class CancelButtonAction(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        logEvent("キャンセルタップ")
    }
}
