/*
 * Passes execution straight to the injected back callback, with no parameters.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

class BackDeviceAction(private val requestBack: () -> Unit) :
    DeviceActionItem() {
    override fun execAction() {
        requestBack()
    }
}
