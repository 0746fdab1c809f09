/*
 * Draws one pager page of the meter color preview, choosing a widget by page index and feeding it
 * the current values of the three color delegates. Every branch wraps its drawing between a W call
 * with its own key and a p(false) call. Every widget gets the same modifier, built by a_2.g from
 * n_2.c and the theme's medium size.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import K.B_2
import W.d1_2
import W.m_2
import W.q_2
import androidx.compose.foundation.layout.a_2
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.widget.SettingMeterColorBigPreviewWidget
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.widget.SettingMeterColorPreviewWidget
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.widget.SettingMeterColorSimplePreviewWidget
import com.sysazo.local.speedometer.ui.theme.Theme
import j0.n_2

private class SettingMeterColorPreviewPage(
    private val mainColorDelegate: d1_2,
    private val subColorDelegate: d1_2,
    private val backgroundColorDelegate: d1_2,
) : Function4<B_2, Int, m_2?, Int, Unit> {
    override fun invoke(pager: B_2, page: Int, composer: m_2?, changed: Int) {
        // One base modifier is shared by all branches, so each preview widget gets identical
        // sizing.
        val modifier = n_2.c
        val composerImpl = composer as q_2
        // For example, page 1 gets only the sub and background colors, while pages 0 and 2 also
        // get the main color.
        when (page) {
            0 -> {
                composerImpl.W(-90102698)
                // Page 0 is the only preview that reads all three color delegates.
                SettingMeterColorPreviewWidget(
                    a_2.g(modifier, Theme.getSizes(composerImpl, 6).medium),
                    mainColorDelegate.value,
                    subColorDelegate.value,
                    backgroundColorDelegate.value,
                    composerImpl,
                    0,
                    0
                )
                composerImpl.p(false)
            }

            1 -> {
                composerImpl.W(-90092119)
                SettingMeterColorSimplePreviewWidget(
                    a_2.g(modifier, Theme.getSizes(composerImpl, 6).medium),
                    subColorDelegate.value,
                    backgroundColorDelegate.value,
                    composerImpl,
                    0,
                    0
                )
                composerImpl.p(false)
            }

            2 -> {
                composerImpl.W(-90082936)
                // Page 2 takes the main color where page 1 takes the sub color.
                SettingMeterColorBigPreviewWidget(
                    a_2.g(modifier, Theme.getSizes(composerImpl, 6).medium),
                    mainColorDelegate.value,
                    backgroundColorDelegate.value,
                    composerImpl,
                    0,
                    0
                )
                composerImpl.p(false)
            }

            else -> {
                // Any index outside 0..2 draws nothing but still makes the paired W and p(false)
                // calls, with a key distinct from the three widget branches.
                composerImpl.W(1502664122)
                composerImpl.p(false)
            }
        }
    }
}
