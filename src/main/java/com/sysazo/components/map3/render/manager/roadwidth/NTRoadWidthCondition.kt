/*
 * Holds the display settings for road width lines: zoom range, visibility, icon style, a count
 * limit, and line styles picked by width thresholds. It also holds one optionally focused road
 * width id with its own line style. The constructor checks that there is exactly one more line
 * style than there are thresholds. setVisible, setFocusedLine and clearFocusedLine change state
 * and then call update, which passes isRefresh false to the single registered listener, if there
 * is one.
 */
package com.sysazo.components.map3.render.manager.roadwidth

import android.content.Context

import com.sysazo.components.map3.render.manager.roadwidth.tool.NTRoadWidthLineStyle
import com.sysazo.components.map3.type.NTZoomRange

import java.util.ArrayList

/**
 * 道路幅員の表示に関する設定クラス.
 */
class NTRoadWidthCondition {

    /** 道路幅員のズーム範囲.  */
    val zoomRange: NTZoomRange

    /** 表示・非表示を切り替えるフラグ.  */
    var isVisible = false
        private set

    /** アイコンの表示に関するスタイル.  */
    val roadWidthIcon: NTRoadWidthIconStyle

    /** 道幅の最大表示本数.  */
    val maxLimit: Int?

    /** lineStylesを変更するための区切り幅.  */
    val thresholds: List<Int>

    /** lineのスタイル. 必要設定数はthresholds.size + 1  */
    val lineStyles: List<NTRoadWidthLineStyle>

    /**
     * Only one listener is kept, and a null listener means changes are not announced.
     */
    private var onRoadWidthStatusChangeListener: NTOnRoadWidthStatusChangeListener? = null

    private var currentFocusedRoadWidthId: String? = null

    /**
     * 現時点で注目対象の道路幅員ID.
     */
    val focusedRoadWidthId: String?
        get() = currentFocusedRoadWidthId

    /**
     * 専用フォーカスライン.
     */
    var focusedLineStyle: NTRoadWidthLineStyle
        private set

    /**
     * コンストラクタ.
     *
     * @param context          Context
     * @param roadWidthIcon    アイコンスタイル
     * @param lineStyles       ラインスタイル一覧
     * @param thresholds       ラインスタイル切り替え区切り幅一覧
     * @param zoomRange        ズーム範囲
     * @param maxLimit         最大本数制限
     */
    constructor(context: Context,
                roadWidthIcon: NTRoadWidthIconStyle,
                lineStyles: List<NTRoadWidthLineStyle>,
                thresholds: List<Int> = ArrayList(),
                zoomRange: NTZoomRange = NTZoomRange(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM),
                maxLimit: Int? = null) {
        this.roadWidthIcon = roadWidthIcon
        this.lineStyles = lineStyles
        this.thresholds = thresholds
        this.zoomRange = zoomRange
        this.maxLimit = maxLimit

        isVisible = true
        // The context is used only here, to build the focus style that applies until
        // setFocusedLine supplies another.
        focusedLineStyle = NTRoadWidthLineStyle(context)

        // The check runs after the fields are set, so a mismatch throws from the constructor. With
        // the default empty thresholds exactly one style is needed, and thresholds [3, 5] need
        // three.
        if (lineStyles.size != thresholds.size + 1) {
            throw IllegalArgumentException("lineStylesの数は、thresholdsより1つ多く設定する必要があります。")
        }
    }

    private fun update(isRefresh: Boolean) {
        if (onRoadWidthStatusChangeListener != null) {
            onRoadWidthStatusChangeListener!!.onChangeStatus(isRefresh)
        }
    }

    /**
     * 道路幅員のフォーカス表示を解除する.
     */
    fun clearFocusedLine() {
        // Leaves focusedLineStyle as it was, and notifies the listener even when nothing was
        // focused.
        currentFocusedRoadWidthId = null
        update(false)
    }

    /**
     * 現在のzoom levelが道路幅員の表示可能範囲内かどうか.
     *
     * @param zoomLevel zoom level
     * @return true: 可能, false: 不可能
     */
    fun isValidZoom(zoomLevel: Float): Boolean {
        return zoomRange.contains(zoomLevel)
    }

    /**
     * 現在一時的に表示する道路幅員のリンクIDを設定する.
     * 道路幅員のフォーカス表示を解除したい場合は、`clearFocusedLine()`を使用する事.
     *
     * @param linkId 表示したい道路幅員のリンクID
     */
    fun setFocusedLine(linkId: String, focusedLineStyle: NTRoadWidthLineStyle) {
        // Always notifies, even when the same id and style are set again.
        currentFocusedRoadWidthId = linkId
        this.focusedLineStyle = focusedLineStyle
        update(false)
    }

    /**
     * ステータス変化時をリッスンするリスナーの設定.
     *
     * @param listener 設定リスナー
     */
    fun setOnRoadWidthsStatusChangeListener(listener: NTOnRoadWidthStatusChangeListener?) {
        onRoadWidthStatusChangeListener = listener
    }

    /**
     * 道路幅員の表示・非表示設定.
     *
     * @param isVisible 設定値
     */
    fun setVisible(isVisible: Boolean) {
        // Unlike the focus setters, setting the same visibility again sends no notification.
        if (this.isVisible == isVisible) {
            return
        }
        this.isVisible = isVisible
        update(false)
    }

    /**
     * 変更を通知するリスナー.
     */
    interface NTOnRoadWidthStatusChangeListener {
        fun onChangeStatus(isRefresh: Boolean)
    }

    companion object {
        /** 道路幅員が表示可能なzoom levelの下限.  */
        private val DEFAULT_MIN_ZOOM = 15f

        /** 道路幅員が表示可能なzoom levelの上限.  */
        private val DEFAULT_MAX_ZOOM = 24f
    }
}
