package com.sysazo.components.map3.options.access.loader.common.value.parkingstop.parse

import com.sysazo.components.common.location.NTGeoLocation

/**
 * 駐車禁止点のライン情報データクラスです。
 */
data class NTParkingStopLineData(
        /** パーキングのデータ */
        val multiCoordinates: List<NTGeoLocation>,
        /** ライン属性 */
        val property: NTParkingStopProperty
)
