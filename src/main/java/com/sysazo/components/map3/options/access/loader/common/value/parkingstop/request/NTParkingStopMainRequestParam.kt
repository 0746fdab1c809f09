/*
 * Keys a request for one mesh's parking restriction data, where meshName and serial together
 * decide both equality and the hash.
 */
package com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 駐車禁止情報のデータをリクエストする際のリクエストパラメータクラスです。
 */
class NTParkingStopMainRequestParam(
        val meshName: String,
        val serial: String
) : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is NTParkingStopMainRequestParam) {
            return false
        }
        // Here other is already smart-cast, so this call resolves to the private overload below
        // and does not recurse.
        return equals(other)
    }

    private fun equals(other: NTParkingStopMainRequestParam): Boolean {
        return this.meshName == other.meshName
                && this.serial == other.serial
    }

    override fun hashCode(): Int {
        return meshName.hashCode() xor
                serial.hashCode()
    }
}
