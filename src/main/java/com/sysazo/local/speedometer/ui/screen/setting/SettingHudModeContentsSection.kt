/*
 * Builds the HUD mode switch row from one isHudMode flag, which sets the flipHorizontal modifier,
 * the checked state and the animated state. A HudModeClickAction is passed as the switch's change
 * handler. A HudModeDialogToggle obtained through K() and h0 is passed as the row's click handler.
 * Both handlers receive the same HUD dialog delegate, so that delegate links the switch path and
 * the click path.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import G.A_2
import W.d1_2
import W.e0_2
import W.l_2
import W.m_2
import W.q_2
import android.support.v4.media.session.f_2
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ext.flipHorizontal
import com.sysazo.local.speedometer.ui.common.SwitchItemWidget
import j0.n_2
import kotlin.jvm.internal.Lambda

/**
 * HUD Mode 設定行を提供するコンテンツセクション。
 */
internal class SettingHudModeContentsSection(
    private val isHudModeDelegate: d1_2,
    private val viewModel: SettingViewModel,
    private val rootViewModel: RootViewModel,
    private val openSettingHudModeDialogDelegate: e0_2,
    private val showSettingHudModeDialogCheckBoxDelegate: e0_2,
) : Lambda<Unit>(3), Function3<A_2, m_2?, Int, Unit> {
    override fun invoke(
        contentsSection: A_2,
        composer: m_2?,
        changed: Int,
    ) {
        if ((changed and 0x51) == 0x10) {
            val composerImpl = composer as q_2
            if (composerImpl.z()) {
                composerImpl.Q()
                return
            }
        }
        val modifier = n_2.c.flipHorizontal(isHudMode(isHudModeDelegate))
        val title = f_2.V(composer, R.string.setting_hud_mode)
        // isHudMode is read three times in this method, and all three values match unless the
        // delegate changes between reads.
        val isChecked = isHudMode(isHudModeDelegate)
        val animateChecked = isHudMode(isHudModeDelegate)
        // Unlike the dialog toggle below, this action is built anew each time invoke runs and is
        // not fetched through K().
        val onCheckedChange = HudModeClickAction(
            viewModel = viewModel,
            isHudMode = isHudModeDelegate,
            rootViewModel = rootViewModel,
            openHudModeDialog = openSettingHudModeDialogDelegate,
        )
        val composerImpl = composer as q_2
        // 再コンポーズ間でクリック処理を再利用する。
        composerImpl.W(809191227)
        var dialogToggle = composerImpl.K()
        if (dialogToggle === l_2.a) {
            dialogToggle = HudModeDialogToggle(
                showCheckBox = showSettingHudModeDialogCheckBoxDelegate,
                openHudModeDialog = openSettingHudModeDialogDelegate,
            )
            composerImpl.h0(dialogToggle)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = dialogToggle as () -> Unit
        composerImpl.p(false)
        // The switch row gets two separate handlers: onCheckedChange holds the HUD click action,
        // and onClick holds the dialog toggle.
        SwitchItemWidget(
            modifier,
            title,
            isChecked,
            animateChecked,
            onCheckedChange,
            onClick,
            composerImpl,
            196608,
            0,
        )
    }

}
