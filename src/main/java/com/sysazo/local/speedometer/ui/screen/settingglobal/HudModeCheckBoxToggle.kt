/*
 * Click handler that flips the HUD-mode dialog's check box by writing back the inverse of its
 * current value.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import androidx.compose.runtime.MutableState

internal class HudModeCheckBoxToggle(
    private val hudModeDialogCheckBoxState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setHudModeDialogCheckBoxState(
            hudModeDialogCheckBoxState,
            !hudModeDialogCheckBoxStateOf(hudModeDialogCheckBoxState)
        )
    }
}
