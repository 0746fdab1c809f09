/*
 * Calls the view model's onTempDecided first, then passes false to the sub-modal delegate's second
 * component.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import W.e0_2

private class SubModalTempDecided(
    private val viewModel: SettingMeterColorViewModel,
    private val isShowModalSubDelegate: e0_2,
) : () -> Unit {
    override fun invoke() {
        viewModel.onTempDecided()
        isShowModalSubDelegate.component2()(false)
    }
}
