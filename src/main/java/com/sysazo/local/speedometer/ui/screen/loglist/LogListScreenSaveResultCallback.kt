/*
 * Handles the result of a save. The loading mask is hidden first in both cases; success then shows
 * saveSuccessMessage and recomputes statistics for the current term, while failure sets the
 * sync-failed dialog flag to true.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import W.d1_2
import W.e0_2

internal class LogListScreenSaveResultCallback(
    private val hideLoadingMask: () -> Unit,
    private val snack: (String) -> Unit,
    private val saveSuccessMessage: String,
    private val viewModel: LogListViewModel,
    private val statisticsTermDelegate: d1_2,
    private val isShowSyncFailedDialogDelegate: e0_2
) : Function1<Boolean, Unit> {

    override fun invoke(result: Boolean) {
        hideLoadingMask()
        if (result) {
            snack(saveSuccessMessage)
            viewModel.updateLogStatistics(LogListScreenKt.`LogListScreen$lambda$1`(statisticsTermDelegate))
        } else {
            LogListScreenKt.`LogListScreen$lambda$18`(isShowSyncFailedDialogDelegate, true)
        }
    }
}
