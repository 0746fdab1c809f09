/*
 * Skips the callback when the value is -2 and the change is not from the user; otherwise it
 * converts the value, reports it through onColorChanged, then hands it to the delegate.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import W.e0_2
import X9.b_2
import q0.I_2
import q0.q_2

private class ColorPickerModalColorChanged(
    private val onColorChanged: (q_2, Boolean) -> Unit,
    private val tempColorDelegate: e0_2,
) : (b_2, Boolean) -> Unit {
    override fun invoke(envelope: b_2, fromUser: Boolean) {
        val argb = envelope.a
        if (argb == -2 && !fromUser) return
        val color = I_2.c(argb)
        onColorChanged(q_2(color), fromUser)
        tempColorDelegate.component2()(color)
    }
}
