/*
 * Receives guidance updates with the matching position and status, and the start, stop or failure
 * of follow-road navigation.
 */
package com.sysazo.local.components.navi.callback

import com.sysazo.libra.core.data.LibraGuidanceInfo
import com.sysazo.libra.core.data.LibraPositionData
import app.guide.GuideStatus

interface NaviCallback {
    fun onUpdateGuide(
        guidanceInfo: LibraGuidanceInfo,
        positionData: LibraPositionData,
        status: GuideStatus
    )

    fun onStartedFollowRoadNavigation()
    fun onStoppedFollowRoadNavigation()
    /**
     * The failure is reported as an integer error code instead of an exception.
     */
    fun onFailedStartFollowRoadNavigation(error: Int)
}
