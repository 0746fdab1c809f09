/*
 * Click handler that opens the speed-unit dialog by setting the flag it was given to true.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import androidx.compose.runtime.MutableState

internal class OpenSpeedUnitDialog(
    private val openSettingSpeedUnitDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { setOpenSettingSpeedUnitDialog(openSettingSpeedUnitDialog, true) }
}
