/*
 * A one-argument callback that passes the ViewGroup it receives straight to onMapLayoutPrepared
 * and keeps no reference to the view itself.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import android.view.ViewGroup
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class MapBaseViewListener(
    private val onMapLayoutPrepared: (ViewGroup) -> Unit,
) : Lambda<Unit>(1), Function1<ViewGroup, Unit> {
    override fun invoke(mapBaseView: ViewGroup) {
        onMapLayoutPrepared.invoke(mapBaseView)
    }
}
