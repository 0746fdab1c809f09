/*
 * Calls onTempCanceled on the view model first, then sets isShowModalBackground to false,
 * resetting the background modal flag.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import W.e0_2

class SettingMeterColorTempCanceled(
    private val viewModel: SettingMeterColorViewModel,
    private val isShowModalBackground: e0_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.onTempCanceled()
        isShowModalBackground.value = false
    }
}
