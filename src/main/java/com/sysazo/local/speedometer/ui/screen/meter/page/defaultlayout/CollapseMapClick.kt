/*
 * A zero-argument callback that forwards each invocation to the stored onClickCollapseMap, adding
 * no logic or checks of its own.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class CollapseMapClick(
    private val onClickCollapseMap: () -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onClickCollapseMap()
    }
}
