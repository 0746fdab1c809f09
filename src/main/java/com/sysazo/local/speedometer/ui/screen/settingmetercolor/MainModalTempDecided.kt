/*
 * Calls the view model's onTempDecided first, then passes false to the main-modal delegate's
 * second component.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import W.e0_2

private class MainModalTempDecided(
    private val viewModel: SettingMeterColorViewModel,
    private val isShowModalMainDelegate: e0_2,
) : () -> Unit {
    override fun invoke() {
        viewModel.onTempDecided()
        isShowModalMainDelegate.component2()(false)
    }
}
