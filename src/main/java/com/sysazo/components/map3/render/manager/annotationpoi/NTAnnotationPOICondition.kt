/*
 * Holds the display settings for annotation POIs: visibility, a zoom range that defaults to 10 to
 * 24, and a shadow flag. Each change is reported to the single registered listener. Every
 * observable setter compares the old and new values, and only when they differ calls
 * update(false). That method passes this object and the refresh flag to the listener, or does
 * nothing if no listener is set.
 */
package com.sysazo.components.map3.render.manager.annotationpoi

import com.sysazo.components.map3.type.NTZoomRange
import kotlin.properties.Delegates

class NTAnnotationPOICondition {

    private var statusChangeListener: NTOnAnnotationPOIStatusChangeListener? = null

    var isVisible by Delegates.observable(true) changeVisible@{ _, oldValue, newValue ->
        if (oldValue == newValue) return@changeVisible
        update(false)
    }

    /**
     * 吹き出し表示ズームレンジ取得/設定
     *
     * @return 表示ズームレンジ
     */
    var zoomRange: NTZoomRange by Delegates.observable(DEFAULT_ZOOM_RANGE) { _, oldValue, newValue ->
        if (oldValue == newValue) return@observable
        update(false)
    }

    /**
     * 影の描画を有効にするか
     */
    var isDropShadow by Delegates.observable(true) changeDropShadow@{ _, oldValue, newValue ->
        if (oldValue == newValue) return@changeDropShadow
        update(false)
    }

    internal fun update(isRefresh: Boolean) {
        statusChangeListener?.onChangeStatus(this ,isRefresh)
    }

    fun isValidZoom(zoomLevel: Float): Boolean {
        return zoomRange.contains(zoomLevel)
    }

    fun setOnAnnotationPOIStatusChangeListener(listener: NTOnAnnotationPOIStatusChangeListener?) {
        statusChangeListener = listener
    }

    fun setZoomRangeDefault() {
        // Assigns a new NTZoomRange built from the default, so update(false) runs only if the
        // observable's equality check sees a difference from the current range.
        zoomRange = NTZoomRange(DEFAULT_ZOOM_RANGE)
    }

    companion object {
        private val DEFAULT_ZOOM_RANGE = NTZoomRange(10f, 24f)
    }

    fun interface NTOnAnnotationPOIStatusChangeListener {
        fun onChangeStatus(changedCondition: NTAnnotationPOICondition?, isRefresh: Boolean)
    }
}
