/*
 * Passes the received mapBaseView ViewGroup unchanged to onMapLayoutPrepared, with no checks or
 * state added.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import android.view.ViewGroup

private class MapLayoutPreparedCallback(private val onMapLayoutPrepared: (ViewGroup) -> Unit) : (ViewGroup) -> Unit {
    override fun invoke(mapBaseView: ViewGroup) = onMapLayoutPrepared(mapBaseView)
}
