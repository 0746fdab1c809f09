/*
 * Click handler that opens the clear-meter dialog by setting the flag it holds to true.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import androidx.compose.runtime.MutableState

internal class OpenClearMeterDialog(private val openClearMeterDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { setOpenClearMeterDialog(openClearMeterDialog, true) }
}
