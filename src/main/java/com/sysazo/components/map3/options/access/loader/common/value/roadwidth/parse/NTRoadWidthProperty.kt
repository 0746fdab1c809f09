/*
 * Holds one road-width GeoJSON property record, but equality and hashing depend only on linkId, so
 * records that share a link ID collapse into one entry in sets and map keys.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse

import android.text.TextUtils

/**
 * ピンク本のGeoJson: PropertyArrayの値を読み取る用クラス
 */
class NTRoadWidthProperty (
    val laneWidthCm: Int,
    val roadType: Int,
    val centerPosLat: Double,
    val centerPosLon: Double,
    val isOneWay: Boolean,
    val linkId: String?
) {
    /**
     * TextUtils.equals treats two null linkIds as equal, matching hashCode's 0 for null.
     */
    override fun equals(other: Any?): Boolean {
        return when(other) {
            is NTRoadWidthProperty -> TextUtils.equals(linkId, other.linkId)
            else -> false
        }
    }

    override fun hashCode(): Int {
        return linkId?.hashCode() ?: 0
    }
}
