/*
 * Navigates to the "SETTING_METER_COLOR" route through the injected navigation callback.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

class SettingColorDeviceActionItem(private val requestNavigate: (String) -> Unit) :
    DeviceActionItem() {
    override fun execAction() {
        requestNavigate("SETTING_METER_COLOR")
    }
}
