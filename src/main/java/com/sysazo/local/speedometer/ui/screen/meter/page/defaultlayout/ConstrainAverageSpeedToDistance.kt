/*
 * Pairs the receiver's d and e members with averageSpeedWidget's d and c, and f with
 * distanceWidget's b, all at zero offset, then passes a fixed value to d.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2
import l1.t_2

internal class ConstrainAverageSpeedToDistance(
    private val averageSpeedWidget: i_2,
    private val distanceWidget: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        a_2.p(constrainAs.d, averageSpeedWidget.d, 0.0f, 6)
        b_2.x(constrainAs.e, averageSpeedWidget.c, 0.0f, 6)
        a_2.p(constrainAs.f, distanceWidget.b, 0.0f, 6)
        constrainAs.d(W1.a_2(t_2.o, 1))
    }
}
