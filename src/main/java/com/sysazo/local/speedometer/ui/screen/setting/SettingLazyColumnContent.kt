/*
 * Fills the settings scroll area: given the x_2 receiver, it bundles all seventeen held values
 * into a SettingItemsContent and registers that content through x_2.a. Every value passes through
 * unchanged, so this class and SettingItemsContent must keep matching constructor parameters.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import I.x_2
import W.d1_2
import W.e0_2
import com.sysazo.local.speedometer.activity.root.RootViewModel
import e0.q_2
import kotlin.jvm.internal.Lambda

/**
 * 設定画面の縦スクロール領域を構成するコンテンツ群。
 */
internal class SettingLazyColumnContent(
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
) : Lambda<Unit>(1), Function1<x_2, Unit> {
    /**
     * 設定項目群を含む LazyListScope の構成をまとめる。
     */
    override fun invoke(lazyColumn: x_2) {
        // Nothing is cached here, so every invoke builds a fresh SettingItemsContent from the same
        // vals.
        val itemsContent = SettingItemsContent(
            onClickThemeColor = onClickThemeColor,
            isSpeedEnforcementDelegate = isSpeedEnforcementDelegate,
            viewModel = viewModel,
            isSpeedLimitDelegate = isSpeedLimitDelegate,
            onClickWebLink = onClickWebLink,
            speedUnitDelegate = speedUnitDelegate,
            openSettingSpeedUnitDialogDelegate = openSettingSpeedUnitDialogDelegate,
            gaugeTypeDelegate = gaugeTypeDelegate,
            openSettingGaugeTypeDialogDelegate = openSettingGaugeTypeDialogDelegate,
            onClickSpeedAlert = onClickSpeedAlert,
            isHudModeDelegate = isHudModeDelegate,
            rootViewModel = rootViewModel,
            openSettingHudModeDialogDelegate = openSettingHudModeDialogDelegate,
            showSettingHudModeDialogCheckBoxDelegate = showSettingHudModeDialogCheckBoxDelegate,
            openClearMeterDialogDelegate = openClearMeterDialogDelegate,
            openSettingLanguageDialogDelegate = openSettingLanguageDialogDelegate,
            onClickDebug = onClickDebug,
        )
        // q_2 here is imported from e0, which is a different class from the W.q_2 that the section
        // files cast composer to. It is constructed with -417813423, itemsContent and true before
        // x_2.a receives it along with lazyColumn.
        x_2.a(lazyColumn, q_2(-417813423, itemsContent, true))
    }

}
