/*
 * Lists the three themeable meter parts, each tied to the string resource used as its label.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor.data

import androidx.annotation.StringRes

import com.sysazo.local.speedometer.R

enum class SettingMeterColorType(@StringRes val nameResId: Int) {
    MAIN(R.string.setting_meter_color_meter),
    SUB(R.string.setting_meter_color_sub_title),
    BACKGROUND(R.string.setting_meter_color_background),
}
