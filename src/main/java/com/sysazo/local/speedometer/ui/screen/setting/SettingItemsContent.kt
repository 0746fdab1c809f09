/*
 * Lays out the settings list as five ContentsSection calls in a fixed order: theme color, speed
 * alert, HUD mode, meter reset and language. Each section's content object is built from a subset
 * of the held delegates and callbacks and wrapped by r_2.e with its own integer constant.
 * SettingThemeColorContents takes nine of the values and the HUD section takes five, with
 * viewModel going to both. Each of the other three sections takes one value.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import I.c_2
import W.d1_2
import W.e0_2
import W.m_2
import W.q_2
import a.a_2
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ui.common.ContentsSection
import e0.r_2
import j0.n_2
import kotlin.jvm.internal.Lambda

/**
 * 設定画面の設定項目を構成するコンテンツ。
 */
internal class SettingItemsContent(
    private val onClickThemeColor: () -> Unit,
    private val isSpeedEnforcementDelegate: d1_2,
    private val viewModel: SettingViewModel,
    private val isSpeedLimitDelegate: d1_2,
    private val onClickWebLink: (String, String, Boolean, Boolean) -> Unit,
    private val speedUnitDelegate: d1_2,
    private val openSettingSpeedUnitDialogDelegate: e0_2,
    private val gaugeTypeDelegate: d1_2,
    private val openSettingGaugeTypeDialogDelegate: e0_2,
    private val onClickSpeedAlert: () -> Unit,
    private val isHudModeDelegate: d1_2,
    private val rootViewModel: RootViewModel,
    private val openSettingHudModeDialogDelegate: e0_2,
    private val showSettingHudModeDialogCheckBoxDelegate: e0_2,
    private val openClearMeterDialogDelegate: e0_2,
    private val openSettingLanguageDialogDelegate: e0_2,
    private val onClickDebug: () -> Unit,
) : Lambda<Unit>(3), Function3<c_2, m_2?, Int, Unit> {
    /**
     * 設定項目セクション群を並べたコンテンツを描画する。
     */
    override fun invoke(
        item: c_2,
        composer: m_2?,
        changed: Int,
    ) {
        // This uses the same early-return check as the row sections: Q() is called and the method
        // returns only when (changed and 0x51) == 0x10 and z() is true, so no section is emitted
        // on that path.
        if ((changed and 0x51) == 0x10) {
            val composerImpl = composer as q_2
            if (composerImpl.z()) {
                composerImpl.Q()
                return
            }
        }
        // Only this first section gets a non-null first argument. It is built by
        // androidx.compose.foundation.layout.a_2.k from n_2.c, with the a.a_2.h lookup of
        // contents_section_margin_vertical as the third value, zeros in the other value slots and
        // 13 last. This section also passes 0 as its final argument, where the later sections pass
        // 1.
        ContentsSection(
            androidx.compose.foundation.layout.a_2.k(
                n_2.c,
                0.0f,
                a_2.h(composer, R.dimen.contents_section_margin_vertical),
                0.0f,
                0.0f,
                13,
            ),
            r_2.e(
                1308720736,
                SettingThemeColorContents(
                    onClickThemeColor = onClickThemeColor,
                    isSpeedEnforcementDelegate = isSpeedEnforcementDelegate,
                    viewModel = viewModel,
                    isSpeedLimitDelegate = isSpeedLimitDelegate,
                    onClickWebLink = onClickWebLink,
                    speedUnitDelegate = speedUnitDelegate,
                    openSettingSpeedUnitDialogDelegate = openSettingSpeedUnitDialogDelegate,
                    gaugeTypeDelegate = gaugeTypeDelegate,
                    openSettingGaugeTypeDialogDelegate = openSettingGaugeTypeDialogDelegate,
                ),
                composer,
            ),
            composer,
            48,
            0,
        )
        // From here on each section passes null as its first argument, so the dimension lookup
        // runs only once per invoke.
        ContentsSection(
            null,
            r_2.e(
                2123483607,
                SpeedAlertContents(
                    onClickSpeedAlert = onClickSpeedAlert,
                ),
                composer,
            ),
            composer,
            48,
            1,
        )
        ContentsSection(
            null,
            r_2.e(
                -1812069352,
                SettingHudModeContentsSection(
                    isHudModeDelegate = isHudModeDelegate,
                    viewModel = viewModel,
                    rootViewModel = rootViewModel,
                    openSettingHudModeDialogDelegate = openSettingHudModeDialogDelegate,
                    showSettingHudModeDialogCheckBoxDelegate = showSettingHudModeDialogCheckBoxDelegate,
                ),
                composer,
            ),
            composer,
            48,
            1,
        )
        // The reset and language sections each receive just one dialog delegate, so their rows
        // depend on nothing else held by this class.
        ContentsSection(
            null,
            r_2.e(
                -1452655015,
                ResetMeterContentsSection(
                    openClearMeterDialogDelegate = openClearMeterDialogDelegate
                ),
                composer,
            ),
            composer,
            48,
            1,
        )
        ContentsSection(
            null,
            r_2.e(
                -1093240678,
                LanguageContentsSection(
                    openSettingLanguageDialogDelegate = openSettingLanguageDialogDelegate
                ),
                composer,
            ),
            composer,
            48,
            1
        )
    }

}
