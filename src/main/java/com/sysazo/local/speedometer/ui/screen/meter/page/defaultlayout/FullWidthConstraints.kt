/*
 * Stateless block that links all four anchors d, e, f and g to members of constrainAs.c with zero
 * margin.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.t_2

/**
 * 上下左右を親に揃え、幅と高さを親いっぱいに広げる制約を設定します。
 */
private object FullWidthConstraints : (h_2) -> Unit {
    override fun invoke(constrainAs: h_2) {
        a_2.p(constrainAs.d, constrainAs.c.b, 0.0f, 6)
        b_2.x(constrainAs.e, constrainAs.c.c, 0.0f, 6)
        a_2.p(constrainAs.f, constrainAs.c.d, 0.0f, 6)
        b_2.x(constrainAs.g, constrainAs.c.e, 0.0f, 6)
        // The same W1.a_2 value goes to both d and c here.
        constrainAs.d(W1.a_2(t_2.o, 1))
        constrainAs.c(W1.a_2(t_2.o, 1))
    }
}
