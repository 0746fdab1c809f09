/*
 * Identifies a main request by mesh name plus serial, and equals and hashCode both use exactly
 * these two fields, so equal params always produce the same hash.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 道路ピンク本のMainリクエストを実施するための入力
 *
 * @property meshName   道路ピンク本が存在するネームメッシュ
 * @property serial     道路ピンク本のシリアル
 */
class NTRoadWidthMainRequestParam(
    val meshName: String,
    val serial: String
) : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is NTRoadWidthMainRequestParam -> equals(other)
            else -> false
        }
    }

    private fun equals(other: NTRoadWidthMainRequestParam): Boolean {
        return meshName == other.meshName && serial == other.serial
    }

    override fun hashCode(): Int {
        // Equal params share both fields and so the same XOR, while unequal params may still
        // collide.
        return meshName.hashCode() xor serial.hashCode()
    }
}
