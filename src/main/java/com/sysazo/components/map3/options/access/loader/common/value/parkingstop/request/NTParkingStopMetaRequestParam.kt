/*
 * Keys a request for parking restriction metadata by serial alone, so equality and the hash depend
 * only on it.
 */
package com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 駐車禁止情報のメタデータをリクエストする際のリクエストパラメータクラスです。
 */
class NTParkingStopMetaRequestParam : NTBaseRequestParams {
    /** シリアル */
    var serial: String

    /** デフォルトコンストラクタ */
    constructor() {
        // Every param built without an argument gets DEFAULT_SERIAL, so all such params are equal
        // to each other.
        serial = DEFAULT_SERIAL
    }

    constructor(serial: String) {
        this.serial = serial
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        // Past the type check other is smart-cast, so the call resolves to the private overload
        // below.
        return if (other !is NTParkingStopMetaRequestParam) {
            false
        } else equals(other)
    }

    private fun equals(other: NTParkingStopMetaRequestParam): Boolean {
        return this.serial == other.serial
    }

    override fun hashCode(): Int {
        return serial.hashCode()
    }

    companion object {

        /** デフォルトのSerial */
        const val DEFAULT_SERIAL = ""
    }
}
