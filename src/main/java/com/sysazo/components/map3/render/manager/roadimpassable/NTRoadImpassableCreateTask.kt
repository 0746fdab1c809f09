/*
 * Carries one request id, mesh name and main info together as a single creation job.
 */
package com.sysazo.components.map3.render.manager.roadimpassable

import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.NTRoadImpassableMainInfo

internal class NTRoadImpassableCreateTask(
    val requestId: Long,
    val meshName: String,
    val mainInfo: NTRoadImpassableMainInfo
)
