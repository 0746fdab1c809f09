/*
 * Navigates to the "LOG_LIST" route through the injected navigation callback.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

class LogListDeviceActionItem(private val requestNavigate: (String) -> Unit) :
    DeviceActionItem() {
    override fun execAction() {
        requestNavigate("LOG_LIST")
    }
}
