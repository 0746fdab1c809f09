/*
 * Supplies a function over h_2 that ties d and f to c.b and c.d, e to previewWidget.e and g to
 * adWidget.c, all with zero margin and mask 6.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2
import l1.t_2

class SettingMeterColorPreviewConstraints(
    private val previewWidget: i_2,
    private val adWidget: i_2,
) : (h_2) -> Unit {
    override fun invoke(constrainAs: h_2) {
        with(constrainAs) {
            // Anchor links with the default margins (mask 6)
            a_2.p(d, c.b, 0f, 6)
            b_2.x(e, previewWidget.e, 0f, 6)
            a_2.p(f, c.d, 0f, 6)
            b_2.x(g, adWidget.c, 0f, 6)
            c(W1.a_2(t_2.o, 1))
        }
    }
}
