package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.sysazo.components.common.location.NTGeoLocation
import map.location.OffsetLocation

/**
 * 桜スポットのポイント情報
 */
data class NTCherryBlossomPointInfo(
        /** 位置 */
        val location: NTGeoLocation,
        /** プロパティ */
        val property: NTCherryBlossomProperty,
        /** BBox */
        val bbox: OffsetLocation?,
        /** ポリゴン内に含まれていればtrue */
        val inPolygon: Boolean = false
)
