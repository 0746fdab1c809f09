/*
 * Holds the display settings for parking stops: two line styles, a zoom range, an alpha value,
 * three visibility flags and an optional focused item with its own style. Each visibility setter
 * and each focus change notifies the single registered listener with isRefresh false. A listener
 * registered later is not told about earlier changes. Visibility setters that receive the current
 * value return early and send no notification.
 */
package com.sysazo.components.map3.render.manager.parkingstop

import android.content.Context

import com.sysazo.components.map3.render.manager.parkingstop.tool.NTParkingStopLineStyle
import com.sysazo.components.map3.type.NTZoomRange

class NTParkingStopCondition(
    context: Context,
    private val parkingLineStyle: NTParkingStopLineStyle,
    private val parkingStopLineStyle: NTParkingStopLineStyle,
    private val zoomRange: NTZoomRange = NTZoomRange(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM),
    private val alpha: Float = DEFAULT_ALPHA
) {
    var isVisible: Boolean = true
        set(value) {
            // The early return avoids notifying the listener when the value is unchanged.
            if (field == value) return
            field = value
            update(false)
        }

    var isVisibleParkingStopLine: Boolean = true
        set(value) {
            if (field == value) return
            field = value
            update(false)
        }

    var isVisibleParkingLine: Boolean = true
        set(value) {
            if (field == value) return
            field = value
            update(false)
        }

    var focusedParkingStopId: String? = null
        private set

    /**
     * Starts as a style built from the context, and clearFocusedLine does not reset it.
     */
    var focusedLineStyle: NTParkingStopLineStyle = NTParkingStopLineStyle(context)
        private set

    private var onParkingStopStatusChangeListener: NTOnParkingStopStatusChangeListener? = null

    fun getParkingLineStyle(): NTParkingStopLineStyle {
        return parkingLineStyle
    }

    fun getParkingStopLineStyle(): NTParkingStopLineStyle {
        return parkingStopLineStyle
    }

    fun getZoomRange(): NTZoomRange {
        return zoomRange
    }

    /**
     * Delegates to NTZoomRange.contains; when no range is passed, the range is built from 17 and
     * 24.
     */
    fun isValidZoom(zoomLevel: Float): Boolean {
        return zoomRange.contains(zoomLevel)
    }

    fun getAlpha(): Float {
        return alpha
    }

    /**
     * There is no equality check here, so every call notifies the listener, even when the same id
     * and style are passed again.
     */
    fun setFocusedLineStyle(linkId: String, focusedLineStyle: NTParkingStopLineStyle) {
        this.focusedParkingStopId = linkId
        this.focusedLineStyle = focusedLineStyle
        update(false)
    }

    /**
     * Only the id is cleared, so focusedLineStyle keeps the last style that was set.
     */
    fun clearFocusedLine() {
        focusedParkingStopId = null
        update(false)
    }

    fun setOnParkingStopsStatusChangeListener(listener: NTOnParkingStopStatusChangeListener?) {
        onParkingStopStatusChangeListener = listener
    }

    /**
     * Every call site passes false, and nothing happens when no listener is set.
     */
    private fun update(isRefresh: Boolean) {
        onParkingStopStatusChangeListener?.onChangeStatus(isRefresh)
    }

    companion object {
        private const val DEFAULT_MIN_ZOOM = 17f
        private const val DEFAULT_MAX_ZOOM = 24f

        private const val DEFAULT_ALPHA = 1f
    }

    interface NTOnParkingStopStatusChangeListener {
        fun onChangeStatus(isRefresh: Boolean)
    }
}
