/*
 * Navigates to the "MEMBER/true" route through the injected navigation callback.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

class ChargePageDeviceActionItem(private val requestNavigate: (String) -> Unit) :
    DeviceActionItem() {
    override fun execAction() {
        requestNavigate("MEMBER/true")
    }
}
