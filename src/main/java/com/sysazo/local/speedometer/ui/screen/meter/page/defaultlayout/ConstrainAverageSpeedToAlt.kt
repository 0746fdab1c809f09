/*
 * Pairs the receiver's d, e and f members with averageSpeedWidget and altWidget members, then
 * passes a fixed value to its d method.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2
import l1.t_2

internal class ConstrainAverageSpeedToAlt(
    private val averageSpeedWidget: i_2,
    private val otherMeterMarginTop: Float,
    private val altWidget: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        a_2.p(constrainAs.d, averageSpeedWidget.b, 0.0f, 6)
        // Only this pairing carries the stored otherMeterMarginTop, with flag 4 instead of 6.
        b_2.x(constrainAs.e, averageSpeedWidget.e, otherMeterMarginTop, 4)
        a_2.p(constrainAs.f, altWidget.b, 0.0f, 6)
        constrainAs.d(W1.a_2(t_2.o, 1))
    }
}
