/*
 * Wraps a half-expandable bottom sheet scaffold. It remembers one sheet state, seeded from
 * defaultBottomSheetValue, and hands that scaffold state to onChangedScaffoldState. It moves the
 * sheet whenever targetBottomSheetValue changes to a non-null value. The sheet body sits in a
 * full-size, vertically scrolling box painted with the theme's secondary background, while
 * baseContent and the optional topBar fill the scaffold's other slots.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sysazo.local.speedometer.ui.theme.Theme
import kotlinx.coroutines.launch

@Composable
fun BottomSheetWidget(
    modifier: Modifier = Modifier,
    halfExpandedHeightFraction: Float = 0.5f,
    sheetPeekHeight: Dp = 0.dp,
    sheetPaddingTop: Dp = 0.dp,
    defaultBottomSheetValue: HalfExpandableBottomSheetValue = HalfExpandableBottomSheetValue.HalfExpanded,
    targetBottomSheetValue: HalfExpandableBottomSheetValue? = null,
    bottomSheetContent: @Composable BoxScope.() -> Unit,
    baseContent: @Composable () -> Unit,
    topBar: @Composable (() -> Unit)? = null,
    onChangedScaffoldState: ((HalfExpandableBottomSheetScaffoldState) -> Unit)? = null,
) {
    // This state is remembered across recompositions, and the scaffold, the target-driven moves
    // and the callback all share this one object.
    val scaffoldState =
        rememberHalfExpandableBottomSheetScaffoldState(
            halfExpandableBottomSheetState = rememberHalfExpandableBottomSheetState(defaultBottomSheetValue)
        )
    // A single scroll state is kept across recompositions, so the sheet content keeps its scroll
    // position while the sheet moves.
    val scrollState = rememberScrollState()
    // This runs on every recomposition, not only when the state changes, so the callback receives
    // the same remembered object repeatedly and must tolerate repeat calls.
    onChangedScaffoldState?.invoke(scaffoldState)
    val scope = rememberCoroutineScope()
    // This block launches the request only when the target value changes, not on each
    // recomposition. The move runs in the remembered scope, so a caller that clears the target at
    // once (LogDetailScreen does) does not cancel it.
    if (targetBottomSheetValue != null) {
        // Moves the sheet to the requested value unless it is already heading there.
        LaunchedEffect(targetBottomSheetValue) { scope.launch {
            // A null target skips this whole block, so the sheet then stays where it is unless
            // dragged or moved through the shared state.
            when (targetBottomSheetValue) {
                HalfExpandableBottomSheetValue.Collapsed -> {
                    // This compares against targetValue rather than the settled value, so a sheet
                    // already animating toward Collapsed is not restarted; for example, a second
                    // Collapsed request during an Expanded-to-Collapsed move is ignored.
                    if (scaffoldState.halfExpandableBottomSheetState.targetValue != HalfExpandableBottomSheetValue.Collapsed) {
                        scaffoldState.halfExpandableBottomSheetState.collapse()
                    }
                }

                HalfExpandableBottomSheetValue.Expanded -> {
                    if (scaffoldState.halfExpandableBottomSheetState.targetValue != HalfExpandableBottomSheetValue.Expanded) {
                        scaffoldState.halfExpandableBottomSheetState.expand()
                    }
                }

                HalfExpandableBottomSheetValue.HalfExpanded -> {
                    if (scaffoldState.halfExpandableBottomSheetState.targetValue != HalfExpandableBottomSheetValue.HalfExpanded) {
                        scaffoldState.halfExpandableBottomSheetState.halfExpand()
                    }
                }

                else -> {}
            }
        } }
    }
    // A null topBar becomes a lambda that draws nothing, so the scaffold always gets a non-null
    // top bar slot.
    HalfExpandableBottomSheetScaffold(
        halfExpandedHeightFraction = halfExpandedHeightFraction,
        sheetContent = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .background(
                        color = Theme.colors.secondaryBackground,
                        shape = RectangleShape
                    ),
                content = bottomSheetContent,
            )
        },
        scaffoldState = scaffoldState,
        topBar = { topBar?.invoke() },
        modifier = modifier,
        sheetPeekHeight = sheetPeekHeight,
        sheetPaddingTop = sheetPaddingTop,
        content = { baseContent() },
    )
}
