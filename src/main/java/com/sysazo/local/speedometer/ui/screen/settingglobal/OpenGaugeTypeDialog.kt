/*
 * Click handler that opens the gauge-type dialog by setting the flag it was given to true.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import androidx.compose.runtime.MutableState

internal class OpenGaugeTypeDialog(
    private val openSettingGaugeTypeDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { setOpenSettingGaugeTypeDialog(openSettingGaugeTypeDialog, true) }
}
