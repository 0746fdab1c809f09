/*
 * Stateless singleton block that first passes constrainAs.c to h_2.a, then links anchor e to
 * constrainAs.c.c.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import l1.h_2

/**
 * 親を基準に配置し、上端を親の上端に揃える制約を設定します。
 */
private object FillParentConstraints : (h_2) -> Unit {
    override fun invoke(constrainAs: h_2) {
        h_2.a(constrainAs, constrainAs.c)
        b_2.x(constrainAs.e, constrainAs.c.c, 0.0f, 6)
    }
}
