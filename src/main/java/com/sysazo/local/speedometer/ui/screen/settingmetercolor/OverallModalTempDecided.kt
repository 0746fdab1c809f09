/*
 * Calls the view model's onTempDecided first, then passes false to the overall-modal delegate's
 * second component.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import W.e0_2

private class OverallModalTempDecided(
    private val viewModel: SettingMeterColorViewModel,
    private val isShowModalOverallDelegate: e0_2,
) : () -> Unit {
    override fun invoke() {
        viewModel.onTempDecided()
        isShowModalOverallDelegate.component2()(false)
    }
}
