/*
 * Navigates to the "SETTING" route through the injected navigation callback.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

class SettingDeviceActionItem(private val requestNavigate: (String) -> Unit) :
    DeviceActionItem() {
    override fun execAction() {
        requestNavigate("SETTING")
    }
}
