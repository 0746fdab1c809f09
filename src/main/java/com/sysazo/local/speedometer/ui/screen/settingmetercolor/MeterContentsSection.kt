/*
 * Renders three composable color rows for main, sub and background, with a HorizontalDivider
 * between each pair. Each row shows its d1_2 color value. Clicking a row sets its own e0_2 modal
 * flag to true.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import G.A_2
import K.L_2
import W.d1_2
import W.e0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import q0.q_2

/**
 * The d1_2 states are only read here and the e0_2 flags are only written. A click sets one flag to
 * true, and nothing in this class sets a flag back to false.
 */
class MeterContentsSection(
    private val pagerState: L_2,
    private val mainColor: d1_2<q_2>,
    private val adjustToOverall: d1_2<Boolean>,
    private val isShowModalMain: e0_2<Boolean>,
    private val subColor: d1_2<q_2>,
    private val isShowModalSub: e0_2<Boolean>,
    private val backgroundColor: d1_2<q_2>,
    private val isShowModalBackground: e0_2<Boolean>
) {
    @Composable
    operator fun invoke(contentsSection: A_2) {
        // Every row here passes adjustToOverall.value unchanged as enabled, the inverse of the
        // overall row. The main row's showAlways holds when pagerState.j() returns 0 or 2, so a
        // result of 1 makes it false.
        SettingMeterColorListItemWidget(
            title = stringResource(id = R.string.setting_meter_color_meter),
            color = mainColor.value,
            enabled = adjustToOverall.value,
            supportText = stringResource(id = R.string.setting_meter_color_adjust_to_main),
            showAlways = pagerState.j() == 0 || pagerState.j() == 2,
            onClick = { isShowModalMain.value = true }
        )
        HorizontalDivider()
        // The sub row's showAlways holds when pagerState.j() is 0 or 1, so a result of 2 makes it
        // false, the reverse of the main row's case.
        SettingMeterColorListItemWidget(
            title = stringResource(id = R.string.setting_meter_color_sub_title),
            color = subColor.value,
            enabled = adjustToOverall.value,
            supportText = stringResource(id = R.string.setting_meter_color_adjust_to_main),
            showAlways = pagerState.j() == 0 || pagerState.j() == 1,
            onClick = { isShowModalSub.value = true }
        )
        HorizontalDivider()
        // The background row passes no showAlways, so it falls back to the widget's default for
        // that parameter on every page.
        SettingMeterColorListItemWidget(
            title = stringResource(id = R.string.setting_meter_color_background),
            color = backgroundColor.value,
            enabled = adjustToOverall.value,
            supportText = stringResource(id = R.string.setting_meter_color_adjust_to_main),
            onClick = { isShowModalBackground.value = true }
        )
    }
}
