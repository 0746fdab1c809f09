/*
 * Wraps the speed-limit member-invite callback as a no-argument function object that just calls
 * it.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

internal class SpeedometerSpeedLimitClick(
    private val onClickSpeedLimitMemberInvite: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClickSpeedLimitMemberInvite()
    }
}
