/*
 * Request key for roadside tree drawing data of one mesh, compared and hashed by meshName alone,
 * so two params naming the same mesh count as equal in hash-based collections.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 道路沿い木描画リクエストパラメータクラス。
 *
 * @param meshName リクエストを行う緯度経度のメッシュ名
 */
class NTRoadsideTreeMainRequestParam(val meshName: String) : NTBaseRequestParams() {

    /**
     * 道路沿い木描画リクエストのパラメータを比較する。
     *
     * @param other リクエストパラメータ
     * @return 結果
     */
    override fun equals(other: Any?): Boolean {
        // A smart cast is needed to reach other.meshName.
        if (other is NTRoadsideTreeMainRequestParam) {
            return meshName == other.meshName
        }
        // Null, other NTBaseRequestParams subclasses and any other type are all unequal.
        return false
    }

    /**
     * @return ハッシュコード
     */
    override fun hashCode(): Int {
        return meshName.hashCode()
    }
}
