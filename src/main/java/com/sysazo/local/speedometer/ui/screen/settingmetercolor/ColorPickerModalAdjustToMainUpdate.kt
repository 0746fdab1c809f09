/*
 * Given a ColorPickerView, it resets the picker to initialColor only when the delegate's first
 * component differs from isAdjustToMain, then always passes isAdjustToMain to the delegate's
 * second component.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import W.e0_2
import com.sysazo.local.speedometer.ext.toRgbColorInt
import com.skydoves.colorpickerview.ColorPickerView
import q0.q_2

private class ColorPickerModalAdjustToMainUpdate(
    private val isAdjustToMain: Boolean,
    private val initialColor: q_2,
    private val adjustToMainDelegate: e0_2,
) : (ColorPickerView) -> Unit {
    override fun invoke(it: ColorPickerView) {
        if (adjustToMainDelegate.component1() != isAdjustToMain) {
            it.setInitialColor(initialColor.toRgbColorInt())
        }
        adjustToMainDelegate.component2()(isAdjustToMain)
    }
}
