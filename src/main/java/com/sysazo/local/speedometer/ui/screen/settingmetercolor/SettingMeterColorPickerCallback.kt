package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import com.skydoves.colorpickerview.ColorPickerView

/**
 * Supplies a color picker callback that accepts the view and does nothing.
 */
object SettingMeterColorPickerCallback : (ColorPickerView) -> Unit {
    // do nothing
    override fun invoke(view: ColorPickerView) = Unit
}
