/*
 * Captures one state object and exposes a no-argument action that passes that object and true to a
 * helper in SpeedometerScreenKt.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import W.e0_2

internal class ShowDeleteRecordingLogDialogAction(
    private val isShowDeleteRecordingLogDialogState: e0_2,
) : () -> Unit {
    override fun invoke() {
        // Sets the delegated dialog-visibility state to shown.
        SpeedometerScreenKt.`SpeedometerScreen$lambda$18`(isShowDeleteRecordingLogDialogState, true)
    }
}
