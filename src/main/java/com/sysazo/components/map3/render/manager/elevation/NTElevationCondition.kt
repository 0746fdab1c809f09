/*
 * Holds the elevation layer's visibility, 3D mode and alpha, and passes their changes to one
 * optional listener set through setStatusChangeListener. The listener is called synchronously
 * inside the setter, so it already sees the new value stored. Changes made while no listener is
 * set are not replayed later.
 */
package com.sysazo.components.map3.render.manager.elevation

import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class NTElevationCondition {

    companion object {
        private const val DEFAULT_ALPHA = 0.7f
    }

    /**
     * Each property notifies only on an actual change; only a 3D change notifies with isRefresh true.
     */
    var isVisible by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) update(false)
    }
    var is3D by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) update(true)
    }
    var elevationAlpha by object : ObservableProperty<Float>(DEFAULT_ALPHA) {
        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            if (oldValue != newValue) update(false)
        }

        // Alpha is kept within [0, 1]
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) {
            // The value is clamped before it is stored and before the change check, so setting
            // 1.4f stores 1f, and if alpha is already 1f nothing is notified.
            super.setValue(thisRef, property, value.coerceIn(0f, 1f))
        }
    }

    private var statusChangeListener: NTOnElevationStatusChangeListener? = null

    private fun update(isRefresh: Boolean) {
        statusChangeListener?.onChangeStatus(isRefresh)
    }

    fun setStatusChangeListener(listener: NTOnElevationStatusChangeListener?) {
        this.statusChangeListener = listener
    }

    interface NTOnElevationStatusChangeListener {

        fun onChangeStatus(isRefresh: Boolean)
    }
}
