/*
 * Identifies a meta request by its serial alone, and equals and hashCode both read only serial, so
 * params with the same serial are interchangeable.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 道路ピンク本のMetaリクエストを実施するための入力
 */
class NTRoadWidthMetaRequestParam(
    /**
     * 取得したいメタ情報の世代指定
     */
    var serial: String = DEFAULT_SERIAL
) : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        return when (other) {
            null -> false
            is NTRoadWidthMetaRequestParam -> equals(other)
            else -> false
        }
    }

    /**
     * The smart cast in the public equals narrows other, so overload resolution calls this private
     * version.
     */
    private fun equals(other: NTRoadWidthMetaRequestParam): Boolean {
        return serial == other.serial
    }

    override fun hashCode(): Int {
        return serial.hashCode()
    }

    companion object {

        const val DEFAULT_SERIAL = ""
    }
}
