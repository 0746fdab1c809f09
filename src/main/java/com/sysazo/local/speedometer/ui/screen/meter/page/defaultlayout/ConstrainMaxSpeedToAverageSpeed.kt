/*
 * Works like the distance callback, except that f is paired with the receiver's own c.d instead of
 * another widget, so only maxSpeedWidget and averageSpeedWidget are read.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2
import l1.t_2

internal class ConstrainMaxSpeedToAverageSpeed(
    private val maxSpeedWidget: i_2,
    private val averageSpeedWidget: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        a_2.p(constrainAs.d, maxSpeedWidget.d, 0.0f, 6)
        b_2.x(constrainAs.e, averageSpeedWidget.c, 0.0f, 6)
        a_2.p(constrainAs.f, constrainAs.c.d, 0.0f, 6)
        constrainAs.d(W1.a_2(t_2.o, 1))
    }
}
