/*
 * Navigates to the "SPEEDOMETER" route through the injected navigation callback.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

class TopDeviceActionItem(private val requestNavigate: (String) -> Unit) :
    DeviceActionItem() {
    override fun execAction() {
        requestNavigate("SPEEDOMETER")
    }
}
