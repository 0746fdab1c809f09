package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2
import l1.t_2

/**
 * コンパスのウィジェットと最高速度のウィジェットを基準にした制約を設定します。
 * コンパスのウィジェットの下に余白を空けて配置し、親の左端から最高速度のウィジェットの左端までの幅に広げる。
 *
 * @param compassWidget コンパスのウィジェット
 * @param maxSpeedWidget 最高速度のウィジェット
 */
private class CompassMaxSpeedConstraints(
    private val compassWidget: i_2,
    private val marginSmall: Float,
    private val maxSpeedWidget: i_2,
) : (h_2) -> Unit {
    /**
     * Ties to constrainAs.c.b and maxSpeedWidget.b with zero offset; marginSmall is the only gap,
     * measured from compassWidget.e.
     */
    override fun invoke(constrainAs: h_2) {
        a_2.p(constrainAs.d, constrainAs.c.b, 0.0f, 6)
        b_2.x(constrainAs.e, compassWidget.e, marginSmall, 4)
        a_2.p(constrainAs.f, maxSpeedWidget.b, 0.0f, 6)
        constrainAs.d(W1.a_2(t_2.o, 1))
    }
}
