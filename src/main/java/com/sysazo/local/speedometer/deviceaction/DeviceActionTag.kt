/*
 * Maps action strings to typed enum entries.
 */
package com.sysazo.local.speedometer.deviceaction

enum class DeviceActionTag(val tag: String) {
    NATIVE_CONTENTS("nativecontents"),
    NEW_WEB_VIEW("newwebview"),
    OPEN_BROWSER("openbrowser"),
    CHARGE("charge"),
    RESTORE("restore"),
    LOGIN("login"),
    BACK("back");

    companion object {
        /**
         * Linear, case-sensitive search that returns null when no tag matches, so "Back" finds
         * nothing.
         */
        fun findByTag(tag: String): DeviceActionTag? {
            return values().firstOrNull { it.tag == tag }
        }
    }
}
