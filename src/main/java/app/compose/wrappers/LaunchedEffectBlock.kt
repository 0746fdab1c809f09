package app.compose.wrappers

import app.ui.fragment.waitForRelease
import geometry.OffsetValue
import pointer.PointerPass
import pointer.PointerScope
import utils.awaitChange

/** Consumes the first pointer change, reports its position, then consumes the following release if there is one. */
fun launchedEffectBlock(sue: (OffsetValue) -> Unit): suspend PointerScope.() -> Unit = {
    val down = awaitChange()
    down.consume()
    sue(down.position)
    val up = waitForRelease(PointerPass.Main)
    up?.consume()
}
