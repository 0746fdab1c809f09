/*
 * Click handler that opens the speed-limit dialog by setting the flag it holds to true.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import androidx.compose.runtime.MutableState

internal class OpenSpeedLimitDialog(
    private val isShowSpeedLimitDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { setIsShowSpeedLimitDialog(isShowSpeedLimitDialog, true) }
}
