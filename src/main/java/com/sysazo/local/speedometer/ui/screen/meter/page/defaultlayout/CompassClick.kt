/*
 * A zero-argument callback whose invoke simply calls the onClickCompass function passed to its
 * constructor.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class CompassClick(
    private val onClickCompass: () -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onClickCompass()
    }
}
