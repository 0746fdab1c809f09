/*
 * Groups the startup data that NaviContext.initialize passes on: language and identifiers, the
 * libra base URI with request headers, and the initial settings. The whole object goes to
 * LibraManager and BackgroundPositioningManager.
 */
package com.sysazo.local.components.navi

import com.sysazo.libra.core.LibraGuideLanguage
import com.sysazo.libra.setting.LibraNavigationStarterSetting
import com.sysazo.local.components.navi.setting.AppSpecificBackgroundPositioningSetting
import com.sysazo.local.components.navi.setting.AppSpecificNavigationSetting
import com.sysazo.local.components.navi.setting.AppSpecificPositioningSetting

class NaviInitializer(
    val baseInitializer: BaseInitializer,
    val urlInitializer: UrlInitializer,
    val initialSettingInitializer: SettingInitializer
) {
    class BaseInitializer(
        val lang: LibraGuideLanguage,
        val uuid: String,
        val serviceName: String,
    )

    class UrlInitializer(
        val libraBaseUri: String,
        val requestHeaderMap: Map<String, String>
    )

    /**
     * Every setting defaults to its no-argument constructor, so SettingInitializer() can be passed
     * when nothing needs changing. Kotlin evaluates these defaults on each construction, so two
     * instances never share a default setting object.
     */
    class SettingInitializer(
        val libraNavigationStarterSetting: LibraNavigationStarterSetting = LibraNavigationStarterSetting(),
        val appSpecificPositioningSetting: AppSpecificPositioningSetting = AppSpecificPositioningSetting(),
        val appSpecificNavigationSetting: AppSpecificNavigationSetting = AppSpecificNavigationSetting(),
        val appSpecificBackgroundPositioningSetting: AppSpecificBackgroundPositioningSetting = AppSpecificBackgroundPositioningSetting(),
    )
}
