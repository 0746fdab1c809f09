/*
 * Holds the attributes of one parking restriction line: prefecture, restriction kind, datum, up to
 * two time windows with their day types, and a link ID. Equality and hashing use linkId alone, so
 * two instances with the same linkId count as one set element or map key even when their times
 * differ.
 */
package com.sysazo.components.map3.options.access.loader.common.value.parkingstop.parse

import app.traffic.ParkingRestriction
import app.traffic.RestrictionDayType

import android.text.TextUtils

import com.sysazo.components.common.location.NTDatum

/**
 * 駐車禁止点のプロパティ[データクラス]です。
 *
 */
class NTParkingStopProperty(
        /** 都道府県名 */
        val prefectureName: String,
        /** 駐車禁止・規制種別 */
        val restrictionType: ParkingRestriction,
        /** 測地系 */
        val datum: NTDatum,
        /** 駐車禁止時間1 [開始時間] */
        val startTime: String?,
        /** 駐車禁止時間1 [終了時間] */
        val endTime: String?,
        /** 駐車禁止日 */
        val restrictionDay: RestrictionDayType?,
        /** 駐車禁止時間2 [開始時間] */
        val startTime2: String?,
        /** 駐車禁止時間2 [終了時間] */
        val endTime2: String?,
        /** 駐車禁止日2 */
        val restrictionDay2: RestrictionDayType?,
        /** リンクID */
        val linkId: String) {

    override fun equals(other: Any?): Boolean {
        if (other !is NTParkingStopProperty) {
            // 比較対象のオブジェクトが 有効な駐車禁止点プロパティ ではない場合、falseを返す。
            return false
        }
        // Only linkId is compared and every other field is ignored, which keeps equals consistent
        // with hashCode.
        return TextUtils.equals(linkId, other.linkId)
    }

    override fun hashCode(): Int {
        return linkId.hashCode()
    }
}
