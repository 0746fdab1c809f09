package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.sysazo.components.common.location.NTGeoLocation
import com.google.gson.annotations.SerializedName

/**
 * 緯度、経度の位置情報
 * @param lat 緯度
 * @param lon 経度
 */
data class NTCherryBlossomMainLocation(
        @SerializedName("lat")
        val lat: Double?,
        @SerializedName("lon")
        val lon: Double?
) {
    /**
     * 緯度、経度から [NTGeoLocation] を生成
     * @return 緯度、経度がある場合[NTGeoLocation], ない場合 null
     */
    fun createGeoLocation(): NTGeoLocation? =
            if (lat != null && lon != null) {
                NTGeoLocation(lat, lon)
            } else {
                // A single missing coordinate yields no location at all, so callers must handle
                // null.
                null
            }
}
