/*
 * Holds two widget references and, when invoked, links this element's d and e anchors to altWidget
 * and timeWidget and its f anchor to constrainAs.c.d.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2
import l1.t_2

/**
 * 標高のウィジェットの右端から親の右端までの幅に広げ、上端を時間のウィジェットと揃える制約を設定します。
 *
 * @param altWidget 標高のウィジェット
 * @param timeWidget 時間のウィジェット
 */
private class AltTimeConstraints(
    private val altWidget: i_2,
    private val timeWidget: i_2,
) : (h_2) -> Unit {
    override fun invoke(constrainAs: h_2) {
        a_2.p(constrainAs.d, altWidget.d, 0.0f, 6)
        b_2.x(constrainAs.e, timeWidget.c, 0.0f, 6)
        a_2.p(constrainAs.f, constrainAs.c.d, 0.0f, 6)
        // This calls the function d, not the d property used on the lines above.
        constrainAs.d(W1.a_2(t_2.o, 1))
    }
}
