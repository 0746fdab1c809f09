/*
 * Applied to a constraint scope h_2, it passes d and f with c's b and d to a_2.p, and e and g with
 * c's c and e to b_2.x, always with 0 and 6.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import X5.b_2
import a.a_2
import l1.h_2

// d/e/f/g を c の対応するアンカーへリンクする
internal object LogListConstraintSet4 : (h_2) -> Unit {

    override fun invoke(constraintScope: h_2) {
        a_2.p(constraintScope.d, constraintScope.c.b, 0.0F, 6)
        b_2.x(constraintScope.e, constraintScope.c.c, 0.0F, 6)
        a_2.p(constraintScope.f, constraintScope.c.d, 0.0F, 6)
        b_2.x(constraintScope.g, constraintScope.c.e, 0.0F, 6)
    }
}
