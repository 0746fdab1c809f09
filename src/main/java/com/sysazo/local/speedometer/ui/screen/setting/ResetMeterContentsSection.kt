/*
 * Builds the meter reset row by pairing a title from f_2.V with R.string.setting_reset_meter and a
 * ClearMeterDialogOpener click handler, then passing both to ListItemWidget.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import G.A_2
import W.e0_2
import W.l_2
import W.m_2
import W.q_2
import android.support.v4.media.session.f_2
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.ListItemWidget
import kotlin.jvm.internal.Lambda

/**
 * メーターリセット項目を提供するコンテンツセクション。
 */
internal class ResetMeterContentsSection(
    private val openClearMeterDialogDelegate: e0_2,
) : Lambda<Unit>(3), Function3<A_2, m_2?, Int, Unit> {
    override fun invoke(
        contentsSection: A_2,
        composer: m_2?,
        changed: Int,
    ) {
        if ((changed and 0x51) == 0x10) {
            // Casting composer to the non-null q_2 type throws if composer is null, so both this
            // path and the one below need a real q_2.
            val composerImpl = composer as q_2
            if (composerImpl.z()) {
                composerImpl.Q()
                return
            }
        }
        val title = f_2.V(composer, R.string.setting_reset_meter)
        val composerImpl = composer as q_2
        // 再コンポーズ間でクリック処理を再利用する。
        composerImpl.W(809205350)
        var dialogOpener = composerImpl.K()
        // Only an l_2.a result from K() leads to creating and storing a ClearMeterDialogOpener;
        // any other value K() returns is cast and used as it is.
        if (dialogOpener === l_2.a) {
            dialogOpener = ClearMeterDialogOpener(openClearMeterDialogDelegate = openClearMeterDialogDelegate)
            composerImpl.h0(dialogOpener)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = dialogOpener as () -> Unit
        composerImpl.p(false)
        ListItemWidget(null, title, null, null, 0L, false, onClick, composerImpl, 1572864, 61)
    }

}
