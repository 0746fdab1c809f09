/*
 * Receives each position change, and guidance updates together with the position and status they
 * were computed for.
 */
package com.sysazo.local.components.navi.callback

import com.sysazo.libra.core.data.LibraGuidanceInfo
import com.sysazo.libra.core.data.LibraPositionData
import app.guide.GuideStatus

interface PositioningCallback {
    fun onChangedPosition(positionData: LibraPositionData)
    fun onUpdateGuide(
        guidanceInfo: LibraGuidanceInfo,
        positionData: LibraPositionData,
        status: GuideStatus
    )
}
