/*
 * Holds a mutable default, 1.0, for the user location icon scale.
 */
package com.sysazo.local.components.map.setting

class MapUserLocationInitialSetting {
    /**
     * 自車位置拡大アイコンの倍率.
     */
    var myLocationIconSize = 1.0f
}
