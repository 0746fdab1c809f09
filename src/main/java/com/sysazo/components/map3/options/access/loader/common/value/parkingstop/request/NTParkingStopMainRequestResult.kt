package com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.NTParkingStopMainInfo

/**
 * 駐車禁止情報のデータ取得結果クラスです。
 */
class NTParkingStopMainRequestResult(
        requestParam: NTParkingStopMainRequestParam,
        val mainInfo: NTParkingStopMainInfo
) : NTBaseRequestResult<NTParkingStopMainRequestParam>(requestParam)
