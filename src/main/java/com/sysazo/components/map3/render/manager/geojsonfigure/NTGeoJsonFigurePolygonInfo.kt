/*
 * Carries the drawing settings of a GeoJSON polygon figure (visibility, priority, fill and outline
 * colours, outline width and an optional texture resource) and tells one optional listener
 * whenever any of them actually changes. Every setter compares the old and new values and calls
 * update, which gives the listener no arguments, so the listener must read the current values back
 * itself. Because update is internal, code in the same module can also trigger a notification
 * without any change.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure

import android.graphics.Color
import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class NTGeoJsonFigurePolygonInfo {

    companion object {
        private const val DEFAULT_POLYLINE_WIDTH = 2.0f
        /**
         * The defaults are ARGB ints: the fill is red at about half opacity (alpha 127), and the
         * outline is opaque yellow.
         */
        private val DEFAULT_POLYGON_COLOR = Color.argb(127, 255, 0, 0)
        private val DEFAULT_POLYLINE_COLOR = Color.argb(255, 255, 255, 0)
    }

    var isVisible by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            update()
        }
    }
    var priority by Delegates.observable(0) { _, oldValue: Int, newValue: Int ->
        if (oldValue != newValue) {
            update()
        }
    }
    var polygonColor by Delegates.observable(DEFAULT_POLYGON_COLOR) { _, oldValue: Int, newValue: Int ->
        if (oldValue != newValue) {
            update()
        }
    }
    var polylineColor by Delegates.observable(DEFAULT_POLYLINE_COLOR) { _, oldValue: Int, newValue: Int ->
        if (oldValue != newValue) {
            update()
        }
    }

    var polylineWidth by object : ObservableProperty<Float>(DEFAULT_POLYLINE_WIDTH) {
        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            if (oldValue != newValue) {
                update()
            }
        }

        // Negative widths are rejected
        override fun beforeChange(property: KProperty<*>, oldValue: Float, newValue: Float): Boolean {
            // A rejected value keeps the old width and skips afterChange, so setting -1f neither
            // changes the width nor notifies.
            return newValue >= 0f
        }
    }

    var polygonTextureResId by Delegates.observable<Int?>(null) { _, oldValue: Int?, newValue: Int? ->
        if (oldValue != newValue) {
            update()
        }
    }

    interface NTOnGeoJsonFigurePolygonInfoChangeStatusListener {
        fun onChangeStatus()
    }

    private var mOnChangeStatusListener: NTOnGeoJsonFigurePolygonInfoChangeStatusListener? = null

    internal fun update() {
        mOnChangeStatusListener?.onChangeStatus()
    }

    fun setOnChangeStatusListener(listener: NTOnGeoJsonFigurePolygonInfoChangeStatusListener?) {
        mOnChangeStatusListener = listener
    }
}
