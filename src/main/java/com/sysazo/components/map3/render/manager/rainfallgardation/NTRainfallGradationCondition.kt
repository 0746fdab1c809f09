/*
 * Keeps the drawing settings for a rainfall overlay: visibility, a snow edge flag and its gap, and
 * color tables for the normal and detailed rainfall levels. Each setter stores the change and then
 * reports it through the optional listener, and isRefresh is always false from these paths. The
 * color maps start filled with defaults in init. Each set call restores those defaults before
 * merging the caller's entries, so levels left out fall back to the default instead of keeping an
 * earlier custom color. The public maps return the same mutable instances typed as Map, so readers
 * see later changes.
 */
package com.sysazo.components.map3.render.manager.rainfallgardation

import android.graphics.Color
import app.traffic.RainfallDetailLevel
import app.traffic.RainfallLevel

/**
 * 降雨地帯の描画条件クラス
 */
class NTRainfallGradationCondition {

    // 描画条件を更新するリスナー
    internal var statusChangeListener: NTOnRainfallGradationStatusChangeListener? = null
    private val mutableColorMap = mutableMapOf<RainfallLevel, Int>()
    private val mutableDetailColorMap = mutableMapOf<RainfallDetailLevel, Int>()

    /**
     * Must stay after the two map declarations: Kotlin runs property initializers and init blocks
     * in source order, so the maps would not yet exist here otherwise.
     */
    init {
        applyDefaultColor()
        applyDetailDefaultColor()
    }

    // 表示状態
    var isVisible: Boolean = false
        /**
         * Private setters force changes through the set methods, since only those call the
         * listener.
         */
        private set
    // スノーエッジ状態
    var isSnowEdge: Boolean = false
        private set
    // スノーエッジの間隔
    var snowEdgeGap: Float? = null
        private set
    // 降雨地帯色
    val colorMap: Map<RainfallLevel, Int>
        get() = mutableColorMap
    // 降雨地帯色（詳細）
    val detailColor: Map<RainfallDetailLevel, Int>
        get() = mutableDetailColorMap

    /**
     * 描画条件の更新ハンドラ
     */
    interface NTOnRainfallGradationStatusChangeListener {
        /**
         * 描画条件が変更された際に呼ばれるコールバック
         *
         * @param isRefresh 更新フラグ
         */
        fun onChangeStatus(isRefresh: Boolean)
    }

    /**
     * 描画条件の変更を通知
     */
    private fun update(isRefresh: Boolean = false) {
        // With no listener set, changes are only stored and nobody is notified.
        statusChangeListener?.onChangeStatus(isRefresh)
    }

    /**
     * 既定の降雨地帯色を適用
     */
    private fun applyDefaultColor() {
        mutableColorMap[RainfallLevel.LEVEL_0] = LEVEL0_COLOR
        mutableColorMap[RainfallLevel.LEVEL_1] = LEVEL1_COLOR
        mutableColorMap[RainfallLevel.LEVEL_2] = LEVEL2_COLOR
        mutableColorMap[RainfallLevel.LEVEL_3] = LEVEL3_COLOR
        mutableColorMap[RainfallLevel.LEVEL_4] = LEVEL4_COLOR
        mutableColorMap[RainfallLevel.LEVEL_5] = LEVEL5_COLOR
        mutableColorMap[RainfallLevel.LEVEL_6] = LEVEL6_COLOR
    }

    /**
     * 既定の降雨地帯色を適用（詳細）
     */
    private fun applyDetailDefaultColor() {
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_0] = DETAIL_LEVEL0_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_1] = DETAIL_LEVEL1_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_2] = DETAIL_LEVEL2_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_3] = DETAIL_LEVEL3_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_4] = DETAIL_LEVEL4_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_5] = DETAIL_LEVEL5_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_6] = DETAIL_LEVEL6_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_7] = DETAIL_LEVEL7_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_8] = DETAIL_LEVEL8_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_9] = DETAIL_LEVEL9_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_10] = DETAIL_LEVEL10_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_11] = DETAIL_LEVEL11_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_12] = DETAIL_LEVEL12_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_13] = DETAIL_LEVEL13_COLOR
        mutableDetailColorMap[RainfallDetailLevel.LEVEL_14] = DETAIL_LEVEL14_COLOR
    }

    /**
     * 降雨地帯色を設定する
     *
     * ユーザ側から降雨地帯色を設定する。
     * 既定の色とマージされ、指定された色で上書きされる。
     * 設定後、描画条件の変更が通知される。
     *
     * @param colorMap 降雨地帯色
     */
    fun setColorMap(colorMap: Map<RainfallLevel, Int>) {
        // Reset first, then merge: if an earlier call set LEVEL_1 and this one passes only
        // LEVEL_3, LEVEL_1 returns to its default and LEVEL_3 takes the new color.
        applyDefaultColor()
        // An empty map skips putAll, so the call just resets every level to its default and still
        // notifies.
        if (colorMap.isNotEmpty()) {
            this.mutableColorMap.putAll(colorMap)
        }
        update()
    }

    /**
     * 降雨地帯色を設定する（詳細）
     *
     * ユーザ側から降雨地帯色を設定する。
     * 既定の色とマージされ、指定された色で上書きされる。
     * 設定後、描画条件の変更が通知される。
     *
     * @param colorMap 降雨地帯色
     */
    fun setDetailColor(colorMap: Map<RainfallDetailLevel, Int>) {
        // Same reset-then-merge as setColorMap, applied to the fifteen detail levels LEVEL_0 to
        // LEVEL_14.
        applyDetailDefaultColor()
        if (colorMap.isNotEmpty()) {
            this.mutableDetailColorMap.putAll(colorMap)
        }
        update()
    }

    /**
     * 表示状態を設定する
     *
     * @param isVisible 表示状態
     */
    fun setIsVisible(isVisible: Boolean) {
        // Passing the current value returns early without a listener call, so repeated calls
        // notify only once.
        if (this.isVisible == isVisible) return
        this.isVisible = isVisible
        update()
    }

    /**
     * スノーエッジの表示状態を設定する
     *
     * @param isSnowEdge スノーエッジの表示状態 デフォルト非表示
     */
    fun setSnowEdge(isSnowEdge: Boolean) {
        if (this.isSnowEdge == isSnowEdge) return
        this.isSnowEdge = isSnowEdge
        update()
    }

    /**
     * スノーエッジの間隔を設定する
     *
     * @param snowEdgeGap スノーエッジの間隔 デフォルト：null
     */
    fun setSnowEdgeGap(snowEdgeGap: Float) {
        // The stored gap starts as null, so the first call always differs, stores the value and
        // notifies; this setter only accepts non-null values.
        if (this.snowEdgeGap == snowEdgeGap) return
        this.snowEdgeGap = snowEdgeGap
        update()
    }

    companion object {
        // 降雨地帯色
        private val LEVEL0_COLOR = Color.argb(0, 160, 210, 255)
        private val LEVEL1_COLOR = Color.argb(178, 160, 210, 255)
        private val LEVEL2_COLOR = Color.argb(178, 35, 140, 255)
        private val LEVEL3_COLOR = Color.argb(178, 0, 65, 255)
        private val LEVEL4_COLOR = Color.argb(178, 250, 245, 0)
        private val LEVEL5_COLOR = Color.argb(178, 255, 155, 0)
        private val LEVEL6_COLOR = Color.argb(178, 255, 40, 0)

        // 降雨地帯色（詳細）
        private val DETAIL_LEVEL0_COLOR = Color.argb(0, 149, 194, 232)
        private val DETAIL_LEVEL1_COLOR = Color.argb(178, 149, 194, 232)
        private val DETAIL_LEVEL2_COLOR = Color.argb(178, 111, 175, 229)
        private val DETAIL_LEVEL3_COLOR = Color.argb(178, 71, 155, 227)
        private val DETAIL_LEVEL4_COLOR = Color.argb(178, 30, 175, 209)
        private val DETAIL_LEVEL5_COLOR = Color.argb(178, 31, 199, 154)
        private val DETAIL_LEVEL6_COLOR = Color.argb(178, 58, 196, 60)
        private val DETAIL_LEVEL7_COLOR = Color.argb(178, 140, 198, 10)
        private val DETAIL_LEVEL8_COLOR = Color.argb(178, 198, 198, 24)
        private val DETAIL_LEVEL9_COLOR = Color.argb(178, 204, 165, 32)
        private val DETAIL_LEVEL10_COLOR = Color.argb(178, 222, 128, 17)
        private val DETAIL_LEVEL11_COLOR = Color.argb(178, 224, 85, 16)
        private val DETAIL_LEVEL12_COLOR = Color.argb(178, 204, 6, 6)
        private val DETAIL_LEVEL13_COLOR = Color.argb(178, 141, 3, 61)
        private val DETAIL_LEVEL14_COLOR = Color.argb(178, 93, 1, 71)
    }

}
