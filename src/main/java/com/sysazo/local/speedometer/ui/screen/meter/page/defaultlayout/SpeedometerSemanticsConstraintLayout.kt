/*
 * Sets the given Measurer as the designInfoProvider semantics property on whichever node applies
 * this lambda, exposing ConstraintLayout's measurement data through semantics.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SpeedometerSemanticsConstraintLayout(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
