/*
 * Common base for actions, where each subclass performs its effect in execAction.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

abstract class DeviceActionItem {
    abstract fun execAction()
}
