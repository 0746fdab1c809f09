package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2
import l1.t_2

// Links start and end to the parent, top to the preview's bottom and bottom to the ad's top.
internal class PreviewAdConstraints(
    private val previewWidget: i_2,
    private val adWidget: i_2,
) : (h_2) -> Unit {
    override fun invoke(constrainScope: h_2) =
        with(constrainScope) {
            // Every link uses a zero margin, so the area fills the whole gap between the preview
            // above and the ad below.
            a_2.p(d, c.b, 0.0f, 6)
            b_2.x(
                e,
                previewWidget.e,
                0.0f,
                6,
            )
            a_2.p(f, c.d, 0.0f, 6)
            b_2.x(
                g,
                adWidget.c,
                0.0f,
                6,
            )
            c(W1.a_2(t_2.o, 1))
        }
}
