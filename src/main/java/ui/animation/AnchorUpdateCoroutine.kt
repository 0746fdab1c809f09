/*
 * Suspend function that installs new anchors on the bottom sheet state, clears resistance and
 * rebuilds thresholds, then gives processNewAnchors the old and new anchors.
 */
package ui.animation

import T.C2_2
import com.sysazo.local.speedometer.ui.common.HalfExpandableBottomSheetState

suspend fun anchorUpdate(
    state: HalfExpandableBottomSheetState,
    anchors: Map<Float, Any?>,
    density: f1.c_2,
    thresholdFunction: Function2<*, *, *>,
    velocityThreshold: Float,
) {
    // Read before the assignment below, so processNewAnchors still receives the old anchors.
    val anchorsPreviousValue = state.anchors

    // Update state
    state.anchors = anchors
    state.resistance = null
    state.thresholds = C2_2(anchors, thresholdFunction, density, 0)

    state.velocityThreshold = density.W(velocityThreshold)

    state.processNewAnchors(anchorsPreviousValue, anchors)
}
