/*
 * Zero-argument callback that passes its stored delegate and true to setOpenClearMeterDialog each
 * time it runs.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import W.e0_2
import kotlin.jvm.internal.Lambda

/**
 * メーターリセットダイアログを開く。
 */
internal class ClearMeterDialogOpener(
    private val openClearMeterDialogDelegate: e0_2,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        setOpenClearMeterDialog(openClearMeterDialogDelegate, true)
    }

}
