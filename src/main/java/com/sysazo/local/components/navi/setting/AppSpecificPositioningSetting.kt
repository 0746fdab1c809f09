/*
 * Positioning defaults, with both map-match modes on unless overridden.
 */
package com.sysazo.local.components.navi.setting

class AppSpecificPositioningSetting(
    val isMapMatchEnabled: Boolean = true,
    val is3dMapMatchEnabled: Boolean = true
)
