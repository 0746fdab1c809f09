/*
 * Ties constrainAs.d and .f to the parent's b and d, .e to previewWidget.e and .g to adWidget.c,
 * then passes W1.a_2(t_2.o, 1) to constrainAs.c; SettingMeterColorScreen2_1_16_1 has the same
 * body.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2
import l1.t_2

private class SettingMeterColorScreen2_1_12_1(
    private val previewWidget: i_2,
    private val adWidget: i_2,
) : (h_2) -> Unit {
    override fun invoke(constrainAs: h_2) {
        val parent = constrainAs.c
        a_2.p(constrainAs.d, parent.b, 0.0f, 6)
        b_2.x(constrainAs.e, previewWidget.e, 0.0f, 6)
        a_2.p(constrainAs.f, parent.d, 0.0f, 6)
        b_2.x(constrainAs.g, adWidget.c, 0.0f, 6)
        constrainAs.c(W1.a_2(t_2.o, 1))
    }
}
