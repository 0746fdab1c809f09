package com.sysazo.local.speedometer.ui.screen.setting

import W.e0_2

/**
 * チェックボックスの状態を切り替える
 */
private class ToggleHudModeCheckBox(private val state: e0_2) : () -> Unit {
    /**
     * Writes back the negation of the value currently read from state, flipping the checkbox.
     */
    override fun invoke() {
        `HudwayGlassDialog$lambda$38`(state, !`HudwayGlassDialog$lambda$37`(state))
    }
}
