/*
 * Supplies a function over h_2 that passes c.b and c.d to a_2.p with marginLarge, then picks the g
 * target and its margin from isShowAd.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import W.d1_2
import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2
import l1.t_2

class AdConstraints(
    private val marginLarge: Float,
    private val adWidget: i_2,
    private val marginMedium: Float,
    private val isShowAd: d1_2<Boolean>,
) : (h_2) -> Unit {
    override fun invoke(constrainAs: h_2) {
        with(constrainAs) {
            // Anchor links with the given margins (mask 4)
            a_2.p(d, c.b, marginLarge, 4)
            a_2.p(f, c.d, marginLarge, 4)
            // Both choices read isShowAd.value, so when it is true this uses adWidget.c with
            // marginMedium, and when it is false it uses c.e with marginLarge.
            b_2.x(g, if (isShowAd.value) adWidget.c else c.e, if (isShowAd.value) marginMedium else marginLarge, 4)
            d(W1.a_2(t_2.o, 1))
        }
    }
}
