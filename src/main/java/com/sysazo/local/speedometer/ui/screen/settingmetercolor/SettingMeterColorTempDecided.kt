/*
 * Calls onTempDecided on the view model, then sets isShowModalBackground to false, in the same
 * order as SettingMeterColorTempCanceled.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import W.e0_2

class SettingMeterColorTempDecided(
    private val viewModel: SettingMeterColorViewModel,
    private val isShowModalBackground: e0_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.onTempDecided()
        isShowModalBackground.value = false
    }
}
