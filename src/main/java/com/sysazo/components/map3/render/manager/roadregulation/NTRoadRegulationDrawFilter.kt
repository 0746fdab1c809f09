package com.sysazo.components.map3.render.manager.roadregulation

import app.traffic.VehicleRestrictionType

/**
 * 交通規制をフィルタするためのデータです。
 */
data class NTRoadRegulationDrawFilter constructor(
    /**
     * 表示する交通規制の種別セットです。
     */
    val regulationTypes: Set<VehicleRestrictionType> = VehicleRestrictionType.values().toSet(),
)
