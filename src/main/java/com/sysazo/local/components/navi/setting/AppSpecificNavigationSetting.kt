/*
 * App-level navigation defaults: US English guidance with speed enforcement on.
 */
package com.sysazo.local.components.navi.setting

import com.sysazo.libra.core.LibraGuideLanguage

class AppSpecificNavigationSetting(
    var lang: LibraGuideLanguage = LibraGuideLanguage.EN_US,
    var isSpeedEnforcement: Boolean = true
)
