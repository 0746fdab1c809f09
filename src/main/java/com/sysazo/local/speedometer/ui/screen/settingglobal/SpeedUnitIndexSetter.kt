/*
 * Callback taking an index and a label; it stores only the index into the shared IntRef.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import kotlin.jvm.internal.Ref

internal class SpeedUnitIndexSetter(
    private val selectedSpeedUnitIndex: Ref.IntRef,
) : (Int, String) -> Unit {

    override fun invoke(index: Int, value: String) {
        selectedSpeedUnitIndex.element = index
    }
}
