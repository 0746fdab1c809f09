/*
 * Adds accessibility semantics to the bottom sheet as a function object applied to a
 * SemanticsPropertyReceiver. It adds either an expand or a collapse action, depending on whether
 * the sheet is collapsed. Each action asks the sheet state's confirmStateChange about the target
 * value and, if approved, launches the sheet animation on the given coroutine scope.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HalfExpandableBottomSheetSwipeableSemantics(
    private val peekHeightPx: Float,
    private val scaffoldState: HalfExpandableBottomSheetScaffoldState,
    private val bottomSheetHeight: MutableState<Float>,
    private val scope: CoroutineScope
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Both actions are skipped when the stored sheet height exactly equals peekHeightPx, using
        // plain Float equality.
        if (peekHeightPx != bottomSheetHeight.value) {
            if (scaffoldState.halfExpandableBottomSheetState.isCollapsed()) {
                with(semantics) {
                    expand {
                        // Expand targets Expanded directly, skipping HalfExpanded.
                        if (scaffoldState.halfExpandableBottomSheetState.confirmStateChange(
                                HalfExpandableBottomSheetValue.Expanded
                            )
                        ) {
                            // The animation runs in its own coroutine, so the action lambda
                            // returns right away.
                            scope.launch {
                                scaffoldState.halfExpandableBottomSheetState.expand()
                            }
                        }
                        // Returns true even when confirmStateChange refuses, so the action reports
                        // itself handled without moving the sheet.
                        true
                    }
                }
            } else {
                // Whenever isCollapsed() is false, whether half-expanded or expanded, collapse is
                // offered instead.
                with(semantics) {
                    collapse {
                        if (scaffoldState.halfExpandableBottomSheetState.confirmStateChange(
                                HalfExpandableBottomSheetValue.Collapsed
                            )
                        ) {
                            scope.launch {
                                scaffoldState.halfExpandableBottomSheetState.collapse()
                            }
                        }
                        true
                    }
                }
            }
        }
    }
}
