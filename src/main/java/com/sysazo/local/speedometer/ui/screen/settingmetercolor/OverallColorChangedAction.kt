/*
 * Forwards each overall color change, with its animate flag, unchanged to the view model's
 * onOverallColorChanged handler.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import q0.q_2

internal class OverallColorChangedAction(
    private val viewModel: SettingMeterColorViewModel,
) : (q_2, Boolean) -> Unit {
    override fun invoke(
        color: q_2,
        animate: Boolean,
    ) {
        viewModel.onOverallColorChanged(
            color,
            animate,
        )
    }
}
