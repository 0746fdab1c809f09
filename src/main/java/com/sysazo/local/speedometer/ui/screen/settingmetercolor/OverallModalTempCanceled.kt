/*
 * Calls the view model's onTempCanceled first, then passes false to the overall-modal delegate's
 * second component.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import W.e0_2

private class OverallModalTempCanceled(
    private val viewModel: SettingMeterColorViewModel,
    private val isShowModalOverallDelegate: e0_2,
) : () -> Unit {
    override fun invoke() {
        viewModel.onTempCanceled()
        isShowModalOverallDelegate.component2()(false)
    }
}
