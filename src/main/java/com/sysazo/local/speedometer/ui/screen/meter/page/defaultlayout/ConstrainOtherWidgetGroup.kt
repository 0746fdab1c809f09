/*
 * Hands the receiver and its c to h_2.a first, then pairs e with otherWidgetGroup.e and g with
 * c.e, both at zero offset.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import l1.h_2
import l1.i_2

internal class ConstrainOtherWidgetGroup(
    private val otherWidgetGroup: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        h_2.a(constrainAs, constrainAs.c)
        b_2.x(constrainAs.e, otherWidgetGroup.e, 0.0f, 6)
        b_2.x(constrainAs.g, constrainAs.c.e, 0.0f, 6)
    }
}
