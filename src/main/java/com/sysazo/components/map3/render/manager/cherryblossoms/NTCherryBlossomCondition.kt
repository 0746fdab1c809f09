/*
 * Holds the display settings for cherry blossom spots and passes change notifications to a single
 * listener. Setting isVisible to a different value calls update(false), which forwards the flag to
 * the listener registered with setOnStatusChangeListener. If no listener is set, updates are
 * silently dropped.
 */
package com.sysazo.components.map3.render.manager.cherryblossoms

import android.content.Context
import kotlin.properties.Delegates

/**
 * お花見スポットの表示設定
 *
 * @property context コンテキスト
 * @property blurredCircleSettings お花見スポットをぼかしの入った円で表示する設定
 * @property isVisible 設定した状態で表示するかしないか
 * @property iconSettings スポットに表示するアイコンの設定
 * @property modelSettings お花見スポットを表示する3Dモデルの設定
 * @property zoomSettings ズーム設定
 */
class NTCherryBlossomCondition(
        val context: Context,
        val blurredCircleSettings: NTCherryBlossomBlurredCircleSettings? = NTCherryBlossomBlurredCircleSettings(),
        val iconSettings: NTCherryBlossomIconSettings?,
        val modelSettings: NTCherryBlossom3DModelSettings?,
        val zoomSettings: NTCherryBlossomZoomSettings = NTCherryBlossomZoomSettings()) {

    /**
     * Assigning the current value again fires nothing; only an actual change notifies, with
     * isRefresh false.
     */
    var isVisible by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update(false)
        }
    }

    // 内部リスナ
    private var statusChangeListener: NTCherryBlossomStatusChangeListener? = null

    /**
     * Only one listener is kept: each call replaces the previous one, and null detaches it.
     */
    fun setOnStatusChangeListener(listener: NTCherryBlossomStatusChangeListener?) {
        statusChangeListener = listener
    }

    /**
     * データ更新
     */
    fun update(isRefresh: Boolean) {
        statusChangeListener?.onChangeStatus(isRefresh)
    }

    /**
     * 開花状態が変わったことを検知するイベントリスナ
     */
    interface NTCherryBlossomStatusChangeListener {
        /**
         * Visibility changes always pass false here; true comes only from callers of update(true).
         */
        fun onChangeStatus(isRefresh: Boolean)
    }
}
