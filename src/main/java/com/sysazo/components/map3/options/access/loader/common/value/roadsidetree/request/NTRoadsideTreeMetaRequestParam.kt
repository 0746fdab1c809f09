/*
 * Request key for roadside tree meta information, identified by the pair of area name and year.
 * Equality needs both fields to match, and the hash mixes both.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 道路沿い木描画メタ情報リクエストパラメータクラス。
 *
 * @param areaName リクエストを行う緯度経度のエリア名
 * @param year リクエストを行う年
 */
class NTRoadsideTreeMetaRequestParam(val areaName: String, val year: Int): NTBaseRequestParams() {

    /**
     * 道路沿い木描画メタ情報リクエストのパラメータを比較する。
     *
     * @param other リクエストパラメータ
     * @return 結果
     */
    override fun equals(other: Any?): Boolean {
        if (other is NTRoadsideTreeMetaRequestParam) {
            // The same area with a different year is a different request.
            return areaName == other.areaName && year == other.year
        }
        return false
    }

    /**
     * @return ハッシュコード
     */
    override fun hashCode(): Int {
        // XOR of both field hashes, so params that are equal by equals always get the same hash.
        return areaName.hashCode() xor year.hashCode()
    }
}
