/*
 * Holds the display settings for impassable-road drawing and turns each effective change into one
 * refresh notification. Each setter compares old and new values and calls update only when they
 * differ. The refresh style depends on the change: icon or line settings clear the cache; date,
 * style mapper or icon property changes refresh items; focus edits refresh focused items;
 * visibility and zoom range refresh without clearing the cache. update passes the style to
 * statusChangeListener and does nothing while that listener is null.
 */
package com.sysazo.components.map3.render.manager.roadimpassable

import com.sysazo.components.map3.type.NTZoomRange
import java.util.Date
import kotlin.properties.Delegates

class NTRoadImpassableCondition :
    NTRoadImpassableIconSettings.NTRoadImpassableIconSettingsChangeListener {

    internal var statusChangeListener: NTRoadImpassableStatusChangeListener? = null

    var iconSettings: NTRoadImpassableIconSettings? = null
        set(value) {
            if (value != field) {
                // Detaches this condition from the old icon settings before attaching it to the
                // new ones, so only the current settings report changes back through
                // onChangeProperty.
                field?.propertyChangeListener = null
                field = value
                field?.propertyChangeListener = this
                update(NTRoadImpassableManager.ConditionRefreshStyle.CLEAR_CACHE)
            }
        }

    var isVisible: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(NTRoadImpassableManager.ConditionRefreshStyle.NO_CACHE_CLEAR)
        }
    }

    var drawDate: Date by Delegates.observable(Date()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(NTRoadImpassableManager.ConditionRefreshStyle.REFRESH_ITEM)
        }
    }

    var lineSettings: NTRoadImpassableLineSettings by Delegates.observable(
        NTRoadImpassableLineSettings(),
    ) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(NTRoadImpassableManager.ConditionRefreshStyle.CLEAR_CACHE)
        }
    }

    var styleMapper: NTRoadImpassableStyleMapper? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(NTRoadImpassableManager.ConditionRefreshStyle.REFRESH_ITEM)
        }
    }

    var zoomRange: NTZoomRange by Delegates.observable(DEFAULT_ZOOM_RANGE) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(NTRoadImpassableManager.ConditionRefreshStyle.NO_CACHE_CLEAR)
        }
    }

    private val _focusedIds = mutableSetOf<String>()
    /**
     * Returns a snapshot copy, so callers cannot change the focus set and later edits do not show
     * through it.
     */
    val focusedIds: Set<String>
        get() = _focusedIds.toSet()

    fun addFocus(id: String) {
        // add returns false for an id that is already focused, so a duplicate causes no refresh.
        if (_focusedIds.add(id)) {
            update(NTRoadImpassableManager.ConditionRefreshStyle.REFRESH_FOCUSED_ITEM)
        }
    }

    fun removeFocus(id: String) {
        if (_focusedIds.remove(id)) {
            update(NTRoadImpassableManager.ConditionRefreshStyle.REFRESH_FOCUSED_ITEM)
        }
    }

    fun clearFocus() {
        if (_focusedIds.isNotEmpty()) {
            _focusedIds.clear()
            update(NTRoadImpassableManager.ConditionRefreshStyle.REFRESH_FOCUSED_ITEM)
        }
    }

    internal fun update(refreshStyle: NTRoadImpassableManager.ConditionRefreshStyle) {
        statusChangeListener?.onChangeStatus(refreshStyle)
    }

    override fun onChangeProperty() {
        update(NTRoadImpassableManager.ConditionRefreshStyle.REFRESH_ITEM)
    }

    override fun getConditionZoomRange(): NTZoomRange {
        return zoomRange
    }

    internal fun isValidZoom(zoomLevel: Float?): Boolean {
        // A null zoom level counts as invalid; otherwise the level is checked against zoomRange,
        // which is 15 to 21 by default.
        return zoomLevel?.let { zoomRange.contains(it) } ?: false
    }

    companion object {
        private val DEFAULT_ZOOM_RANGE = NTZoomRange(15F, 21F)
    }

    /**
     * 状態の変化を通知するリスナーです.
     */
    fun interface NTRoadImpassableStatusChangeListener {

        fun onChangeStatus(style: NTRoadImpassableManager.ConditionRefreshStyle)
    }
}
