/*
 * Like the four-link set but without e: d goes to c.b and f to c.d through a_2.p, and g to c.e
 * through b_2.x.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import X5.b_2
import a.a_2
import l1.h_2

// d/f/g を c の対応するアンカーへリンクする
internal object LogListConstraintSet7 : (h_2) -> Unit {

    override fun invoke(constraintScope: h_2) {
        a_2.p(constraintScope.d, constraintScope.c.b, 0.0F, 6)
        a_2.p(constraintScope.f, constraintScope.c.d, 0.0F, 6)
        b_2.x(constraintScope.g, constraintScope.c.e, 0.0F, 6)
    }
}
