/*
 * Ties constrainAs.d, .e and .f to the parent's b, c and d, each through a call with 0.0f and 6.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import X5.b_2
import a.a_2
import l1.h_2

private object SettingMeterColorScreen2_1_1 : (h_2) -> Unit {
    override operator fun invoke(constrainAs: h_2) {
        val parent = constrainAs.c
        a_2.p(constrainAs.d, parent.b, 0.0f, 6)
        b_2.x(constrainAs.e, parent.c, 0.0f, 6)
        a_2.p(constrainAs.f, parent.d, 0.0f, 6)
    }
}
