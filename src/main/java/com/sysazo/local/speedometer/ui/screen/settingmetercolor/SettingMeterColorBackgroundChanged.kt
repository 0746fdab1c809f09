/*
 * Forwards a background color and its enabled flag, unchanged, to the view model's
 * onBackgroundColorChanged.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import q0.q_2

class SettingMeterColorBackgroundChanged(
    private val viewModel: SettingMeterColorViewModel,
) : (q_2, Boolean) -> Unit {
    override fun invoke(color: q_2, enabled: Boolean) {
        viewModel.onBackgroundColorChanged(color, enabled)
    }
}
