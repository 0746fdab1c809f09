/*
 * Keeps a zoom correction value that is never below zero and calls the internal listener only when
 * a write actually changes the stored value.
 */
package com.sysazo.components.map3.render.manager.maptile

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class NTSatelliteCondition {

    internal var listener: OnChangeStatusListener? = null
        @JvmName("setListenerInternal")
        set

    /**
     * 裏で使用するズーム値の補正値
     */
    var tileZoomCorrection: Float by object : ObservableProperty<Float>(0f) {
        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            // The comparison is made after the value is clamped, so writing -1 and then -2 stores
            // 0 both times and notifies only on the first write.
            if (oldValue != newValue) listener?.onChangeStatus()
        }

        // 負の値は0に補正して保持する
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) {
            super.setValue(thisRef, property, value.coerceAtLeast(0f))
        }
    }

    interface OnChangeStatusListener {
        fun onChangeStatus()
    }
}
