package com.sysazo.components.map3.render.manager.roadimpassable

import app.traffic.DayOfWeek

/**
 * 通行止めライン固有情報.
 *
 * @property id 通行止めID.
 * @property startDate 通行止め開始日.
 * @property startTime 通行止め開始時.
 * @property endDate 通行止め終了日.
 * @property endTime 通行止め終了時.
 * @property availableDayOfWeek 通行止め有効曜日リスト.
 * @property isAvailableOnHoliday 通行止め休日適用.
 */
data class NTRoadImpassableLineData(
    val id: String,
    val startDate: NTRoadImpassableDate,
    val startTime: NTRoadImpassableTime,
    val endDate: NTRoadImpassableDate,
    val endTime: NTRoadImpassableTime,
    val availableDayOfWeek: List<DayOfWeek>,
    val isAvailableOnHoliday: Boolean,
)
