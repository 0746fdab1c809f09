/*
 * Builds the main settings list as a composable run on an A_2 receiver: meter color, speed
 * enforcement, speed limit view, speed unit and gauge type, with a divider between items. State
 * comes in as constructor fields read through the SettingScreen$lambda helpers, and clicks either
 * call SettingViewModel or set a dialog state to true.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import G.A_2
import W.d1_2
import W.e0_2
import android.support.v4.media.session.f_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.member.MemberInductionType
import com.sysazo.local.data.webview.QueryKey
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import com.sysazo.local.speedometer.ui.common.ListItemWidget
import com.sysazo.local.speedometer.ui.common.SwitchItemWidget

/**
 * 設定コンテンツ
 */
private class SettingsContentsSection(
    private val onClickThemeColor: () -> Unit,
    private val isSpeedEnforcement: d1_2,
    private val viewModel: SettingViewModel,
    private val isSpeedLimit: d1_2,
    private val onClickWebLink: (url: String, title: String, isShowTitle: Boolean, isCover: Boolean) -> Unit,
    private val speedUnit: d1_2,
    private val openSettingSpeedUnitDialog: e0_2,
    private val gaugeType: d1_2,
    private val openSettingGaugeTypeDialog: e0_2,
) {

    @Composable
    fun A_2.Content() {
        // The color item runs the supplied callback first, then logs a Firebase Analytics event
        // for the tap.
        ListItemWidget(
            title = f_2.V(currentComposer, R.string.setting_meter_color),
            onClick = {
                onClickThemeColor()
                FirebaseAnalyticsUtils.logEvent("設定画面", "カラー変更タップ")
            })
        HorizontalDivider()
        // The switch shows the current isSpeedEnforcement value and leaves the change to the view
        // model toggle.
        SwitchItemWidget(
            title = f_2.V(currentComposer, R.string.setting_speed_enforcement),
            isChecked = `SettingScreen$lambda$0`(isSpeedEnforcement),
            onClick = {
                viewModel.toggleIsSpeedEnforcement()
            },
        )
        HorizontalDivider()
        // Only members can toggle the speed limit view; for others the click opens the purchase
        // URL with a FROM query set to the speed limit setting value.
        SwitchItemWidget(
            title = f_2.V(currentComposer, R.string.setting_speed_limit_view),
            isChecked = `SettingScreen$lambda$1`(isSpeedLimit),
            onClick = {
                if (viewModel.accountUseCase.isMember) {
                    viewModel.toggleIsSpeedLimitView()
                } else {
                    viewModel.onClickWebViewLink(
                        url = ContentsFixedUrls.PURCHASE,
                        param = mapOf(QueryKey.FROM.key to MemberInductionType.SPEED_LIMIT_SETTING.param)
                    ) {
                        // The resulting URL is passed on with an empty title, isShowTitle false
                        // and isCover true.
                        onClickWebLink(it, "", false, true)
                    }
                }
            },
        )
        HorizontalDivider()
        // The current unit is shown by resolving its nameResId; the click sets the speed unit
        // dialog state to true.
        ListItemWidget(
            title = f_2.V(currentComposer, R.string.setting_speed_unit),
            text = f_2.V(currentComposer, `SettingScreen$lambda$2`(speedUnit).nameResId),
            onClick = {
                `SettingScreen$lambda$9`(openSettingSpeedUnitDialog, true)
            }
        )
        HorizontalDivider()
        // The text joins the gauge max and the unit name with a space, so a max of 180 and a unit
        // named km/h give "180 km/h".
        ListItemWidget(
            title = f_2.V(currentComposer, R.string.setting_gauge_type),
            text = "${`SettingScreen$lambda$3`(gaugeType).max} ${f_2.V(currentComposer, `SettingScreen$lambda$2`(speedUnit).nameResId)}",
            onClick = {
                `SettingScreen$lambda$12`(openSettingGaugeTypeDialog, true)
            }
        )
    }
}
