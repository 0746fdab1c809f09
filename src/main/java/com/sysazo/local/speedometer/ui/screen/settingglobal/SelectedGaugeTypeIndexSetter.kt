/*
 * Writes the selected index into the shared IntRef; the text argument is ignored.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import kotlin.jvm.internal.Ref

class SelectedGaugeTypeIndexSetter(
    private val selectedGaugeTypeIndex: Ref.IntRef,
) : (Int, String) -> Unit {

    override fun invoke(index: Int, text: String) {
        selectedGaugeTypeIndex.element = index
    }
}
