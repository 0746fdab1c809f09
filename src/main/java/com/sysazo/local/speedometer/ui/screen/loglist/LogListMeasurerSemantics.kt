/*
 * Semantics block that passes the receiver and the measurer held since construction to w_2.a on
 * every invocation.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import Q0.y_2
import l1.u_2
import l1.w_2

// measurer を semantics に設定する
class LogListMeasurerSemantics(
    private val measurer: u_2,
) : (y_2) -> Unit {

    override fun invoke(semanticsPropertyReceiver: y_2) {
        w_2.a(semanticsPropertyReceiver, measurer)
    }
}
