package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import X5.b_2
import a.a_2
import l1.h_2

/**
 * Holds no state, so one shared instance serves every divider layout.
 */
object SettingMeterColorDividerConstraints : (h_2) -> Unit {
    override fun invoke(constrainAs: h_2) {
        with(constrainAs) {
            // Anchor links to the parent with the default margins (mask 6)
            a_2.p(d, c.b, 0f, 6)
            a_2.p(f, c.d, 0f, 6)
            b_2.x(g, c.e, 0f, 6)
        }
    }
}
