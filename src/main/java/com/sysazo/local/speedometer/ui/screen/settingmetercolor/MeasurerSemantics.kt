/*
 * Adapts a semantics callback: each received y_2 is passed, together with the stored measurer, to
 * w_2.a.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import Q0.y_2
import l1.u_2
import l1.w_2

internal class MeasurerSemantics(
    private val measurer: u_2,
) : (y_2) -> Unit {
    override fun invoke(semantics: y_2) {
        w_2.a(
            semantics,
            measurer,
        )
    }
}
