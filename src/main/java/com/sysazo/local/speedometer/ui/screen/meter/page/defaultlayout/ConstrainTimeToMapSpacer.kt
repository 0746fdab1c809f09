/*
 * Has the same shape as the average-speed-to-distance callback: d and e are tied to timeWidget's d
 * and c, f to mapSpacer.b, all at zero offset, then the fixed d call follows.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2
import l1.t_2

internal class ConstrainTimeToMapSpacer(
    private val timeWidget: i_2,
    private val mapSpacer: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        a_2.p(constrainAs.d, timeWidget.d, 0.0f, 6)
        b_2.x(constrainAs.e, timeWidget.c, 0.0f, 6)
        a_2.p(constrainAs.f, mapSpacer.b, 0.0f, 6)
        constrainAs.d(W1.a_2(t_2.o, 1))
    }
}
