/*
 * When invoked, ties this element's e anchor to compassWidget.c and its d anchor to
 * compassWidget.b, both with zero margin.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2

/**
 * 上端と左端をコンパスのウィジェットと揃える制約を設定します。
 */
private class CompassConstraints(private val compassWidget: i_2) : (h_2) -> Unit {
    override fun invoke(constrainAs: h_2) {
        b_2.x(constrainAs.e, compassWidget.c, 0.0f, 6)
        a_2.p(constrainAs.d, compassWidget.b, 0.0f, 6)
    }
}
