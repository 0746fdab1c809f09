/*
 * Groups the drawer, half-expandable sheet and snackbar states into one holder and derives values
 * from the sheet's current transition. Both methods read the sheet's progressSafety() result,
 * which may be null, and compare its from and to values against the three sheet values.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.material.DrawerState
import androidx.compose.material.SnackbarHostState

class HalfExpandableBottomSheetScaffoldState(
    val drawerState: DrawerState,
    val halfExpandableBottomSheetState: HalfExpandableBottomSheetState,
    val snackbarHostState: SnackbarHostState
) {

    /**
     * Collapsedが0fでHalfExpandedが1fとする擬似的な割合。
     * Expandedの扱いは1と同じ
     */
    fun fractionFromCollapseToHalfExpand(): Float {
        // Branches are checked in order. When progressSafety() is null, every comparison fails and
        // the else branch returns 1f.
        return when {
            halfExpandableBottomSheetState.progressSafety()?.from == HalfExpandableBottomSheetValue.Collapsed &&
                halfExpandableBottomSheetState.progressSafety()?.to == HalfExpandableBottomSheetValue.Collapsed -> {
                0f
            }

            halfExpandableBottomSheetState.progressSafety()?.from == HalfExpandableBottomSheetValue.Expanded &&
                halfExpandableBottomSheetState.progressSafety()?.to == HalfExpandableBottomSheetValue.Expanded -> {
                1f
            }

            halfExpandableBottomSheetState.progressSafety()?.from == HalfExpandableBottomSheetValue.Collapsed &&
                halfExpandableBottomSheetState.progressSafety()?.to == HalfExpandableBottomSheetValue.HalfExpanded -> {
                // Example: a move from Collapsed toward HalfExpanded at fraction 0.3 gives 0.3.
                halfExpandableBottomSheetState.progressSafety()?.fraction ?: 1f
            }

            halfExpandableBottomSheetState.progressSafety()?.from == HalfExpandableBottomSheetValue.HalfExpanded &&
                halfExpandableBottomSheetState.progressSafety()?.to == HalfExpandableBottomSheetValue.Collapsed -> {
                // This is the reverse direction, so the fraction is flipped: HalfExpanded toward
                // Collapsed at fraction 0.3 gives 0.7.
                1f - (halfExpandableBottomSheetState.progressSafety()?.fraction ?: 0f)
            }

            else -> {
                // Any other pair counts as fully half-expanded. This includes pairs that involve
                // Expanded, resting at HalfExpanded, and a null progress.
                1f
            }
        }
    }

    fun isExpanded(): Boolean {
        // True only when the sheet is settled on Expanded at both ends. It is false during a move
        // toward or away from Expanded, and also when progress is null.
        return halfExpandableBottomSheetState.progressSafety()?.from == HalfExpandableBottomSheetValue.Expanded &&
            halfExpandableBottomSheetState.progressSafety()?.to == HalfExpandableBottomSheetValue.Expanded
    }
}
