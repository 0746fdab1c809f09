/*
 * Makes the same two calls as FillParentConstraints, the e link to constrainAs.c.c and the h_2.a
 * call, but in reverse order.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import l1.h_2

/**
 * 上端を親の上端に揃え、親を基準に配置する制約を設定します。
 */
private object TimeAnchorConstraints : (h_2) -> Unit {
    override fun invoke(constrainAs: h_2) {
        b_2.x(constrainAs.e, constrainAs.c.c, 0.0f, 6)
        h_2.a(constrainAs, constrainAs.c)
    }
}
