/*
 * Calls the view model's onTempCanceled first, then passes false to the sub-modal delegate's
 * second component.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import W.e0_2

private class SubModalTempCanceled(
    private val viewModel: SettingMeterColorViewModel,
    private val isShowModalSubDelegate: e0_2,
) : () -> Unit {
    override fun invoke() {
        viewModel.onTempCanceled()
        isShowModalSubDelegate.component2()(false)
    }
}
