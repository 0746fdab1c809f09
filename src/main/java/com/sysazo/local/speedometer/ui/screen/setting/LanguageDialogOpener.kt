/*
 * Zero-argument callback that calls setOpenSettingLanguageDialog with its stored delegate and true
 * whenever it runs.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import W.e0_2
import kotlin.jvm.internal.Lambda

/**
 * 言語設定ダイアログを開く。
 */
internal class LanguageDialogOpener(
    private val openSettingLanguageDialogDelegate: e0_2,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        setOpenSettingLanguageDialog(openSettingLanguageDialogDelegate, true)
    }

}
