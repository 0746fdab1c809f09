/*
 * Lists the page values accepted in the page query parameter of native-contents actions.
 */
package com.sysazo.local.speedometer.deviceaction

enum class DeviceActionNativeContentsPage(val page: String) {
    TOP("top"),
    LOG_LIST("loglist"),
    LOG_DETAIL("logdetail"),
    LOG_PLAYBACK("logplayback"),
    ACCOUNT("account"),
    SETTING("setting"),
    SETTING_COLOR("settingcolor"),
    CHARGE("charge"),
    ;

    companion object {
        fun findByPage(targetPage: String): DeviceActionNativeContentsPage? {
            // Exact, case-sensitive match, so unknown or empty strings return null.
            return values().find { it.page == targetPage }
        }
    }
}
