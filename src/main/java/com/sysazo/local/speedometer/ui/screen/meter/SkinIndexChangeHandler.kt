/*
 * Flow collector for skin indexes: each emitted value is reported to the view model, and map
 * expansion is then reset to false.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import kotlinx.coroutines.flow.FlowCollector

internal class SkinIndexChangeHandler(
    private val viewModel: SpeedometerViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.onChangedSkinIndex(value)
        viewModel.setIsMapExpanded(false)
    }
}
