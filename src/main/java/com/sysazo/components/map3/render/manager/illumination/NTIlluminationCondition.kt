/*
 * Holds the illumination display settings (visibility, zoom range and a spot ID filter) and
 * reports changes to at most one registered listener. Every setter and filter method compares
 * against the current state and calls update(false) only on a real change, so writing the same
 * value again sends no notice. The filter list stays private and is exposed only as a copy, so
 * callers must use the add, remove and clear methods to change it.
 */
package com.sysazo.components.map3.render.manager.illumination

import com.sysazo.components.map3.type.NTZoomRange
import kotlin.properties.Delegates

/**
 * イルミネーションの表示設定。
 */
class NTIlluminationCondition {

    /** イルミネーションの表示/非表示設定。 */
    var isVisible: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // The observable callback runs after every assignment, so the inequality check is what
            // stops a repeated value from notifying.
            update(false)
        }
    }

    /** イルミネーションの表示ズーム範囲。 */
    var zoomRange: NTZoomRange by Delegates.observable(DEFAULT_ZOOM_RANGE) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(false)
        }
    }

    /** フィルタ用スポットID群。 */
    private val _filterSpotIds = mutableListOf<String>()

    /** フィルタを初期化。 */
    fun clearFilterSpotId() {
        // Clearing an already empty filter returns before update, so no notice is sent.
        if (_filterSpotIds.isEmpty()) return
        _filterSpotIds.clear()
        update(false)
    }

    /** フィルタ用スポットID群。 */
    val filterSpotIds: List<String>
        get() = _filterSpotIds.toList()

    /** 状態変更リスナ。 */
    private var statusChangeListener: NTIlluminationStatusChangeListener? = null

    /** @suppress */
    fun setOnStatusChangeListener(listener: NTIlluminationStatusChangeListener?) {
        statusChangeListener = listener
    }

    /**
     * 指定されたズームレベルが範囲内かどうかを返す。
     */
    fun isValidZoom(zoomLevel: Float?): Boolean {
        // A null zoom is never valid; otherwise the range's contains call decides, e.g. 14.5 is
        // outside the default 15 to 21 range.
        return zoomLevel != null && zoomRange.contains(zoomLevel)
    }

    /** スポットIDを指定してフィルタに追加。 */
    fun addFilterSpotId(spotId: String) {
        // A duplicate ID is ignored, so each ID appears at most once and no notice is sent.
        if (_filterSpotIds.contains(spotId)) return
        _filterSpotIds.add(spotId)
        update(false)
    }

    /** スポットIDを指定してフィルタから削除。 */
    fun removeFilterSpotId(spotId: String) {
        // An ID that is not present returns early without notifying.
        if (!_filterSpotIds.contains(spotId)) return
        _filterSpotIds.remove(spotId)
        update(false)
    }

    /**
     * 更新。
     */
    internal fun update(isRefresh: Boolean) {
        // With no listener set, the change is stored but nobody is told; isRefresh is passed
        // through unchanged.
        statusChangeListener?.onChangeStatus(isRefresh)
    }

    /**
     * The default range 15 to 21 applies until zoomRange is assigned.
     */
    companion object {
        /** デフォルトのズーム表示範囲。 */
        private val DEFAULT_ZOOM_RANGE = NTZoomRange(15f, 21f)
    }

    /**
     * 状態変更リスナ。
     *
     * @suppress
     */
    interface NTIlluminationStatusChangeListener {

        /**
         * 状態変更の通知。
         */
        fun onChangeStatus(isRefresh: Boolean)
    }
}
