package com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.NTParkingStopMetaInfo

/**
 * 駐車禁止点のメタデータ取得結果クラスです。
 *
 */
class NTParkingStopMetaRequestResult(
        requestParam: NTParkingStopMetaRequestParam,
        /** メタ情報 */
        val metaInfo: NTParkingStopMetaInfo
) : NTBaseRequestResult<NTParkingStopMetaRequestParam>(requestParam)
