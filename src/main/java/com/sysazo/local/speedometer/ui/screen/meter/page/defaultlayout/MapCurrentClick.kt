/*
 * A zero-argument callback that runs the onClickMapCurrent function given at construction each
 * time it is invoked.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class MapCurrentClick(
    private val onClickMapCurrent: () -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onClickMapCurrent()
    }
}
