package com.sysazo.components.map3.options.access.loader.common.value.stationpoint

import com.sysazo.components.common.location.NTDatum

/**
 * 駅メインデータのキー情報
 *
 * @property datum 測地系
 */
data class NTStationPointKey(
    val datum: NTDatum
)
