/*
 * Holds the look of the impassable-road icon and its callout, and tells an optional listener
 * whenever a setting really changes. The listener also supplies a condition zoom range. The icon
 * range is intersected with that condition range, and the callout range is then intersected with
 * the result to decide whether the callout is visible.
 */
package com.sysazo.components.map3.render.manager.roadimpassable

import app.traffic.OverlapMode
import app.traffic.ScreenAnchor
import com.sysazo.components.map3.type.NTZoomRange
import kotlin.properties.Delegates

/**
 * 通行止め路線アイコンの見た目を設定するためのクラス
 *
 * @param iconResId アイコンのリソースID
 */
class NTRoadImpassableIconSettings(
        iconResId: Int
) {
    /**
     * Implemented by the owner of these settings: onChangeProperty is called after a setter
     * changes a value, and getConditionZoomRange limits the icon range.
     */
    internal interface NTRoadImpassableIconSettingsChangeListener {
        fun onChangeProperty()
        fun getConditionZoomRange(): NTZoomRange
    }

    /**
     * While null, changes are not reported and the condition range falls back to 0 to 24.
     */
    internal var propertyChangeListener: NTRoadImpassableIconSettingsChangeListener? = null

    /** アイコンのリソースID */
    var iconResId: Int by Delegates.observable(iconResId) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // Notifies only on a real change, so assigning the same value again sends nothing;
            // every property below uses the same guard.
            propertyChangeListener?.onChangeProperty()
        }
    }

    /** アイコンのスケール */
    var scale: Float by Delegates.observable(1f) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            propertyChangeListener?.onChangeProperty()
        }
    }

    /** アイコンの表示範囲 */
    var zoomRange: NTZoomRange by Delegates.observable(NTZoomRange(17f, 21f)) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            propertyChangeListener?.onChangeProperty()
        }
    }

    /** 詳細テキスト位置指定 */
    var calloutPosition: ScreenAnchor by Delegates.observable(ScreenAnchor.RIGHT) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            propertyChangeListener?.onChangeProperty()
        }
    }

    /** 詳細テキスト表示方法 */
    var calloutCullingType: OverlapMode by Delegates.observable(OverlapMode.NONE) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            propertyChangeListener?.onChangeProperty()
        }
    }

    /** 詳細テキストの表示範囲 */
    var calloutZoomRange: NTZoomRange by Delegates.observable(NTZoomRange(17f, 21f)) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            propertyChangeListener?.onChangeProperty()
        }
    }

    /**
     * 表示条件により補正された詳細テキストの表示範囲を取得する.
     */
    private fun getCorrectedCalloutZoomRange(): NTZoomRange? {
        val calloutZoomRange = calloutZoomRange
        val iconZoomRange = getCorrectedZoomRange() ?: return null
        val minZoom = maxOf(calloutZoomRange.minZoom, iconZoomRange.minZoom)
        val maxZoom = minOf(calloutZoomRange.maxZoom, iconZoomRange.maxZoom)
        // An empty overlap gives null, e.g. a callout range of 18..21 against an icon range of
        // 17..17 gives min 18 > max 17.
        return if (minZoom > maxZoom) null else NTZoomRange(minZoom, maxZoom)
    }

    /**
     * 表示条件により補正されたアイコンの表示範囲を取得する.
     */
    internal fun getCorrectedZoomRange(): NTZoomRange? {
        // Example: zoomRange 17..21 with condition 10..19 narrows to 17..19, while condition 0..16
        // crosses the bounds (17 > 16) and returns null.
        val conditionZoomRange = propertyChangeListener?.getConditionZoomRange() ?: NTZoomRange(0f, 24f)
        val minZoom = maxOf(zoomRange.minZoom, conditionZoomRange.minZoom)
        val maxZoom = minOf(zoomRange.maxZoom, conditionZoomRange.maxZoom)
        return if (minZoom > maxZoom) null else NTZoomRange(minZoom, maxZoom)
    }

    /**
     * 詳細テキストが表示範囲内かどうか.
     *
     * @param zoomLevel 判定したい拡大率.
     */
    internal fun isCalloutVisible(zoomLevel: Float): Boolean {
        // A null corrected range, from an empty overlap at either step, counts as not visible.
        return getCorrectedCalloutZoomRange()?.contains(zoomLevel) ?: false
    }
}
