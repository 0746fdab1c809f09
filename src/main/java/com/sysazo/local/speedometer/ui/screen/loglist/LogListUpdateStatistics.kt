/*
 * Wraps viewModel.updateLogStatistics as a plain, unremembered callback that takes the selected
 * term.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import com.sysazo.local.data.log.LogStatisticsTerm

internal fun LogListUpdateStatistics(
    viewModel: LogListViewModel,
): (LogStatisticsTerm) -> Unit {
    return {
        viewModel.updateLogStatistics(it)
    }
}
