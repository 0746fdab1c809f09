/*
 * Holds the display settings for a rainfall mesh and notifies one registered listener when they
 * change. Each settable property uses an observable delegate that calls update(false) only when
 * the new value differs from the old one, so assigning an equal value sends nothing.
 * refreshCondition instead always calls update(true). Changes made while no listener is set are
 * stored without any notification.
 */
package com.sysazo.components.map3.render.manager.rainfallmesh

import android.graphics.Color
import app.traffic.RainfallDetailLevel
import app.traffic.TimeOffset
import kotlin.properties.Delegates

/**
 * 降雨情報メッシュ表示条件管理クラス
 */
class NTRainfallMeshCondition(
    private val drawSimple: Boolean = false
) {

    // 降雨情報メッシュの状態変更の通知を受け取るリスナー
    private var statusChangeListener: NTOnRainfallMeshStatusChangeListener? = null

    // 降雨情報メッシュの表示有無
    var isVisible: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(false)
        }
    }

    // 3D表示の有無
    var is3D: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(false)
        }
    }

    // 降雪を表示するかどうか
    var isDrawSnow: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(false)
        }
    }
    var snowTextureResId: Int? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(false)
        }
    }
    var isDrawParticle: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(false)
        }
    }

    // 降雨情報表示の色を変更するマップ
    var changedColorMap: Map<RainfallDetailLevel, Int> by Delegates.observable(mutableMapOf()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // Maps are compared by content here, so assigning a different map object with the same
            // entries does not notify.
            update(false)
        }
    }

    // 降雨情報の時間
    var rainfallMeshTime: TimeOffset by Delegates.observable(TimeOffset.CURRENT_TIME) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(false)
        }
    }

    // 降雨情報の自動更新
    var isAutoUpdate: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(false)
        }
    }

    // 降雨情報フィルター適用
    var isApplyFilter: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(false)
        }
    }

    // 降雨情報フィルターの色
    var filterColor: Int by Delegates.observable(FILTER_DEFAULT_COLOR) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(false)
        }
    }

    /**
     * The flag is passed through unchanged: it is false for property changes and true for
     * refreshCondition.
     */
    private fun update(isRefresh: Boolean) {
        statusChangeListener?.onChangeStatus(isRefresh)
    }

    interface NTOnRainfallMeshStatusChangeListener {
        // 各ステータスの変更時に呼び出される
        fun onChangeStatus(isRefresh: Boolean)
    }

    /**
     * Only one listener is kept, so a new one replaces the previous one, and passing null stops
     * notifications.
     */
    fun setStatusChangeListener(listener: NTOnRainfallMeshStatusChangeListener?) {
        statusChangeListener = listener
    }

    /**
     * This value is fixed at construction and has no setter, so it never triggers a notification.
     */
    fun isDrawSimple(): Boolean {
        return drawSimple
    }

    /**
     * This notifies with the refresh flag set even when no property has changed.
     */
    fun refreshCondition() {
        update(true)
    }

    companion object {
        /**
         * The default is black with alpha 128 of 255, so it is roughly half transparent.
         */
        private val FILTER_DEFAULT_COLOR = Color.argb(128, 0, 0, 0)
    }

}
