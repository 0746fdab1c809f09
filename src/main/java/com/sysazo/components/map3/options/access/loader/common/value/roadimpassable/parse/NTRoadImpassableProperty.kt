/*
 * Pairs a line id with an already validated date span. toLineData copies the id and every span
 * field into an NTRoadImpassableLineData.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.parse

import com.sysazo.components.map3.render.manager.roadimpassable.NTRoadImpassableLineData

/**
 * 通行止め線JSONのプロパティ。
 */
internal data class NTRoadImpassableProperty(
    val id: String,
    val dateSpan: NTRoadImpassableDateSpan,
) {

    fun toLineData(): NTRoadImpassableLineData {
        return NTRoadImpassableLineData(
            id,
            dateSpan.startDate,
            dateSpan.startTime,
            dateSpan.endDate,
            dateSpan.endTime,
            dateSpan.availableDayOfWeek,
            dateSpan.isAvailableOnHoliday,
        )
    }
}
