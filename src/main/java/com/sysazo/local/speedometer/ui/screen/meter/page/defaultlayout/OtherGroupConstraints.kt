/*
 * Links e to speedometerWidget.e using otherWidgetGroupMarginTop, and links d and f to
 * constrainAs.c members with zero margin.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2

/**
 * スピードメーターのウィジェットの下に余白を空けて配置し、左右を親に揃える制約を設定します。
 */
private class OtherGroupConstraints(
    private val speedometerWidget: i_2,
    private val otherWidgetGroupMarginTop: Float,
) : (h_2) -> Unit {
    override fun invoke(constrainAs: h_2) {
        // Calls that pass a margin use a final argument of 4; the zero-margin calls use 6.
        b_2.x(constrainAs.e, speedometerWidget.e, otherWidgetGroupMarginTop, 4)
        a_2.p(constrainAs.d, constrainAs.c.b, 0.0f, 6)
        a_2.p(constrainAs.f, constrainAs.c.d, 0.0f, 6)
    }
}
