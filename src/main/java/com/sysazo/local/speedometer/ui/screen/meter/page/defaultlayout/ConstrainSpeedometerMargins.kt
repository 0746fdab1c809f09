/*
 * Pairs the receiver's d with speedometerWidget.b offset by marginLarge and its e with
 * speedometerWidget.c offset by marginMedium, and makes no f pairing or d call.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2

internal class ConstrainSpeedometerMargins(
    private val speedometerWidget: i_2,
    private val marginLarge: Float,
    private val marginMedium: Float,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        a_2.p(constrainAs.d, speedometerWidget.b, marginLarge, 4)
        b_2.x(constrainAs.e, speedometerWidget.c, marginMedium, 4)
    }
}
