/*
 * Calls the view model's onTempCanceled first, then passes false to the main-modal delegate's
 * second component.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import W.e0_2

private class MainModalTempCanceled(
    private val viewModel: SettingMeterColorViewModel,
    private val isShowModalMainDelegate: e0_2,
) : () -> Unit {
    override fun invoke() {
        viewModel.onTempCanceled()
        isShowModalMainDelegate.component2()(false)
    }
}
