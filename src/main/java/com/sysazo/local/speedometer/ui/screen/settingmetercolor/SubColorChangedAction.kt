/*
 * Forwards each (color, fromUser) pair unchanged to the view model's onSubColorChanged.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import q0.q_2

private class SubColorChangedAction(
    private val viewModel: SettingMeterColorViewModel,
) : (q_2, Boolean) -> Unit {
    override fun invoke(color: q_2, fromUser: Boolean) =
        viewModel.onSubColorChanged(color, fromUser)
}
