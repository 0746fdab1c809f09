/*
 * Zero-argument wrapper whose invoke runs the stored onClickSpeedLimitMemberInvite lambda once per
 * call.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

internal class InvokeSpeedLimitMemberInvite(
    private val onClickSpeedLimitMemberInvite: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onClickSpeedLimitMemberInvite.invoke()
    }
}
