package com.sysazo.local.components.map.callback

import app.location.LocationState
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import com.sysazo.local.data.MapCopyright

/**
 * Map events passed on by the map managers. The Boolean gesture methods return whether the
 * gesture was consumed.
 */
interface MapCallback {
    fun onAccessSuccess(type: NTOnAccessRequestListener.NTMapRequestType)

    fun onAccessFailure(type: NTOnAccessRequestListener.NTMapRequestType)

    fun onChangeCopyright(copyright: MapCopyright)

    fun onChangeMapPosition(locationState: LocationState)

    fun onInitializedMap()

    fun onSingleTap(x: Float, y: Float): Boolean

    fun onLongPress(x: Float, y: Float): Boolean

    fun onStartTouchScroll(): Boolean

    fun onStartLongPressScroll(): Boolean
}
