package com.sysazo.components.map3.render.manager.parkingstop.type

import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.NTParkingStopMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request.NTParkingStopMainRequestResult

/**
 * 駐車場タスククラス
 */
class NTParkingStopLoadTask(
    val requestId: Long,
    private val result: NTParkingStopMainRequestResult
) {

    // メッシュ情報
    val meshName: String
        get() = result.requestParam.meshName

    // 駐車場の情報
    val mainInfo: NTParkingStopMainInfo
        get() = result.mainInfo

}
