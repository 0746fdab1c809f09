package com.sysazo.local.components.navi.manager.driver

import app.guide.GuideStatus
import com.sysazo.libra.core.data.LibraGuidanceInfo
import com.sysazo.libra.core.data.LibraPositionData

/**
 * Receives positioning updates: onChangedPosition carries a position alone, while onUpdateGuide
 * carries the guidance info and guide status together with the position.
 */
interface PositioningNotificationDriver {

    /**
     * Notify [LibraPositionData] to service.
     *
     * @param positionData Updated [LibraPositionData].
     */
    fun onChangedPosition(positionData: LibraPositionData)

    /**
     * Notify [LibraGuidanceInfo] and [LibraPositionData] to service.
     *
     * @param guidanceInfo Updated [LibraGuidanceInfo].
     * @param positionData Updated [LibraPositionData].
     * @param status The status of the guide.
     */
    fun onUpdateGuide(guidanceInfo: LibraGuidanceInfo, positionData: LibraPositionData, status: GuideStatus)
}
