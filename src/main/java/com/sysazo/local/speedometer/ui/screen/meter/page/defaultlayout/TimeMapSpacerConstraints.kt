/*
 * Same shape as AltTimeConstraints, except that its f anchor goes to mapSpacer.b instead of
 * constrainAs.c.d; d and e follow timeWidget.d and timeWidget.c.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2
import l1.t_2

/**
 * 時間のウィジェットと地図用スペーサーの間に配置する制約を設定します。
 * 時間のウィジェットの右端から地図用スペーサーの左端までの幅に広げ、上端は時間のウィジェットと揃える。
 *
 * @param timeWidget 時間のウィジェット
 * @param mapSpacer 地図用スペーサー
 */
private class TimeMapSpacerConstraints(
    private val timeWidget: i_2,
    private val mapSpacer: i_2,
) : (h_2) -> Unit {
    override fun invoke(constrainAs: h_2) {
        a_2.p(constrainAs.d, timeWidget.d, 0.0f, 6)
        b_2.x(constrainAs.e, timeWidget.c, 0.0f, 6)
        a_2.p(constrainAs.f, mapSpacer.b, 0.0f, 6)
        // As in AltTimeConstraints, this calls the function d after the three anchor links, not
        // the d property.
        constrainAs.d(W1.a_2(t_2.o, 1))
    }
}
