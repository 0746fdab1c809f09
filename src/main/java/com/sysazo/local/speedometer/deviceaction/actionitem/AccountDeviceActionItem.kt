/*
 * Navigates to the "ACCOUNT" route through the injected navigation callback when executed.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

class AccountDeviceActionItem(private val requestNavigate: (String) -> Unit) :
    DeviceActionItem() {
    override fun execAction() {
        requestNavigate("ACCOUNT")
    }
}
