/*
 * Writes false to showSettingHudModeDialogCheckBox and then true to openSettingHudModeDialog, in
 * that order, as one callback.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import W.e0_2

/**
 * チェックボックスを非表示にしてHUDモードダイアログを開く
 */
private class HudModeDialogConfirmAction(
    private val showSettingHudModeDialogCheckBox: e0_2,
    private val openSettingHudModeDialog: e0_2,
) : () -> Unit {
    override fun invoke() {
        `SettingScreen$lambda$18`(showSettingHudModeDialogCheckBox, false)
        `SettingScreen$lambda$15`(openSettingHudModeDialog, true)
    }
}
