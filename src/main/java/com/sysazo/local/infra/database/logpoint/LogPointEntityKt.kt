/*
 * Sums the distance between each consecutive pair of points in list order, so the list must
 * already be sorted by time.
 */
@file:JvmName("LogPointEntityKt")

package com.sysazo.local.infra.database.logpoint

import com.sysazo.components.common.location.NTLocationUtil

fun List<LogPointEntity>.totalDistanceMeter(): Double {
    return this.mapIndexedNotNull { index, entity ->
        val next: LogPointEntity = this.getOrNull(index + 1) ?: return@mapIndexedNotNull null

        return@mapIndexedNotNull NTLocationUtil.getDistance(
            entity.location(), next.location()
        ).toDouble()
    }.sum()
}
