/*
 * Takes its d anchor from maxSpeedWidget and its e anchor from timeWidget, then makes the same
 * W1.a_2 call as AltTimeConstraints; unlike that class, it sets no f anchor.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2
import l1.t_2

/**
 * 左端を最高速度のウィジェットと、上端を時間のウィジェットと揃える制約を設定します。
 *
 * @param maxSpeedWidget 最高速度のウィジェット
 * @param timeWidget 時間のウィジェット
 */
private class MaxSpeedTimeConstraints(
    private val maxSpeedWidget: i_2,
    private val timeWidget: i_2,
) : (h_2) -> Unit {
    override fun invoke(constrainAs: h_2) {
        a_2.p(constrainAs.d, maxSpeedWidget.b, 0.0f, 6)
        b_2.x(constrainAs.e, timeWidget.c, 0.0f, 6)
        constrainAs.d(W1.a_2(t_2.o, 1))
    }
}
