/*
 * Holds the display settings for roadside tree models: an optional context, a fixed map from model
 * type to string, a visibility flag and a zoom range. It notifies a single registered listener
 * when visibility changes. Callers register that listener with setOnStatusChangeListener, and
 * setVisible then forwards each real change through update, always with isRefresh false. Renderers
 * can call isValidZoom to test a zoom level against zoomRange before drawing.
 */
package com.sysazo.components.map3.render.manager.roadsidetree

import app.traffic.RoadsideTree3DModelType

import android.content.Context

import com.sysazo.components.map3.type.NTZoomRange

/**
 * 道路沿い表示設定クラス.
 */
class NTRoadsideTreeCondition {

    /** コンテキスト.  */
    val context: Context?

    /** 3Dモデルのマップ.  */
    val treeModelMap: Map<RoadsideTree3DModelType, String>

    /** 可視フラグ. true: 可視  */
    var isVisible: Boolean = false
        private set

    /** 表示可能な地図のzoom level.  */
    var zoomRange: NTZoomRange

    /**
     * Only one listener is kept, so setting a new one replaces the old one, and null stops
     * notifications.
     */
    private var statusChangeListener: NTOnRoadsideTreeStatusChangeListener? = null

    /**
     * コンストラクタ.
     *
     * @param context    コンテキスト
     * @param treeModelMap 3Dモデルのマップ
     */
    constructor(context: Context?, treeModelMap: Map<RoadsideTree3DModelType, String>) {
        this.context = context
        this.treeModelMap = treeModelMap

        // The object starts visible, overriding the false property default, with a zoom range of
        // 16 to 21.
        isVisible = true
        zoomRange = NTZoomRange(DEFAULT_MIN_ZOOM_LEVEL, DEFAULT_MAX_ZOOM_LEVEL)
    }

    private fun update(isRefresh: Boolean) {
        if (statusChangeListener != null) {
            statusChangeListener!!.onChangeStatus(isRefresh)
        }
    }

    /**
     * 指定したzoom levelが範囲内かどうか.
     *
     * @param zoomLevel zoom level
     * @return true:　範囲内
     */
    fun isValidZoom(zoomLevel: Float?): Boolean {
        // A null zoom level is never valid; for any other value the check is left to
        // zoomRange.contains.
        return zoomLevel != null && zoomRange.contains(zoomLevel)
    }

    fun setOnStatusChangeListener(listener: NTOnRoadsideTreeStatusChangeListener?) {
        statusChangeListener = listener
    }

    /**
     * 道路沿いの植栽の表示・非表示を設定する.
     *
     * @param visible true:可視
     */
    fun setVisible(visible: Boolean) {
        // Setting the current value again does nothing, so the listener hears only real changes.
        if (visible == isVisible) {
            return
        }
        isVisible = visible
        update(false)
    }

    companion object {


        /** 表示可能なzoom levelの下限.  */
        private val DEFAULT_MIN_ZOOM_LEVEL = 16.0f
        /** 表示可能なzoom levelの上限.  */
        private val DEFAULT_MAX_ZOOM_LEVEL = 21.0f
    }

    /** ステータスが変化した時のリスナー.  */
    interface NTOnRoadsideTreeStatusChangeListener {
        fun onChangeStatus(isRefresh: Boolean)
    }

}
