/*
 * Bundles what the map managers receive at setup: URL and header sources, an optional callback and
 * initial settings.
 */
package com.sysazo.local.components.map

import android.net.Uri
import com.sysazo.local.components.map.callback.MapCallback
import com.sysazo.local.components.map.setting.MapInitialSetting
import com.sysazo.local.components.map.setting.MapUserLocationInitialSetting
import web.MapWebQueryListener
import web.WebHeaderListener

class MapInitializer(
    val urlInitializer: UrlInitializer,
    val callbackInitializer: CallbackInitializer?,
    val settingInitializer: SettingInitializer
) {

    class UrlInitializer(
        val mapWebHeaderListener: WebHeaderListener,
        val mapWebQueryListener: MapWebQueryListener,
        val mapBaseUri: Uri
    )

    /**
     * MapInitializer holds this wrapper as nullable, so the lack of a callback is expressed by
     * passing null.
     */
    class CallbackInitializer(val mapCallback: MapCallback)

    /**
     * Each instance creates its own settings objects, which callers adjust in place after
     * construction.
     */
    class SettingInitializer {
        // マップ
        val mapInitialSetting = MapInitialSetting()

        // 自車位置
        val userLocationSetting = MapUserLocationInitialSetting()
    }
}
