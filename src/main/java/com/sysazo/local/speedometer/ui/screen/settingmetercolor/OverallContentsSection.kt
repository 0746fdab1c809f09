/*
 * Renders one composable row for the overall meter color. The row shows mainColor, and clicking it
 * sets isShowModalOverall to true to request the overall modal.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import G.A_2
import W.d1_2
import W.e0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sysazo.local.speedometer.R
import q0.q_2

class OverallContentsSection(
    private val mainColor: d1_2<q_2>,
    private val adjustToOverall: d1_2<Boolean>,
    private val isShowModalOverall: e0_2<Boolean>
) {
    @Composable
    operator fun invoke(contentsSection: A_2) {
        // enabled is the negation of adjustToOverall, the opposite of the rows in
        // MeterContentsSection, which pass the flag unchanged.
        SettingMeterColorListItemWidget(
            title = stringResource(id = R.string.setting_meter_color_overall),
            color = mainColor.value,
            enabled = !adjustToOverall.value,
            supportText = stringResource(id = R.string.setting_meter_color_each),
            onClick = { isShowModalOverall.value = true }
        )
    }
}
