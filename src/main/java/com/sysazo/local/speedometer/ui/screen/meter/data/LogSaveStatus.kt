/*
 * Four result values for saving a log: one success and three kinds of failure.
 */
package com.sysazo.local.speedometer.ui.screen.meter.data

enum class LogSaveStatus {
    SUCCESS,
    FAILED_NOT_ENOUGH,
    FAILED_NETWORK,
    FAILED,
}
