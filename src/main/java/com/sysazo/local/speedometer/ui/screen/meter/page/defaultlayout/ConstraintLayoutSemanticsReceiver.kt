/*
 * Semantics callback that forwards each y_2 it receives, together with the stored measurer, to
 * w_2.a.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import Q0.y_2
import l1.u_2
import l1.w_2

class ConstraintLayoutSemanticsReceiver(
    private val measurer: u_2,
) : Function1<y_2, Unit> {
    override fun invoke(semantics: y_2) {
        w_2.a(semantics, measurer)
    }
}
