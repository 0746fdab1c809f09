package com.sysazo.local.speedometer.ui.common

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.material.BottomSheetScaffoldDefaults
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.material.rememberDrawerState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

private val FabEndSpacing = 16.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberHalfExpandableBottomSheetState(
    initialValue: HalfExpandableBottomSheetValue,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    confirmStateChange: (HalfExpandableBottomSheetValue) -> Boolean = ConfirmAllStateChange,
): HalfExpandableBottomSheetState {
    return rememberSaveable(
        animationSpec,
        saver = HalfExpandableBottomSheetState.Saver(
            animationSpec = animationSpec,
            confirmStateChange = confirmStateChange
        )
    ) {
        HalfExpandableBottomSheetState(
            initialValueHalfExpandable = initialValue,
            animationSpec = animationSpec,
            confirmStateChange = confirmStateChange
        )
    }
}

@Composable
fun rememberHalfExpandableBottomSheetScaffoldState(
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    halfExpandableBottomSheetState: HalfExpandableBottomSheetState =
        rememberHalfExpandableBottomSheetState(HalfExpandableBottomSheetValue.Collapsed),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
): HalfExpandableBottomSheetScaffoldState {
    return remember(drawerState, halfExpandableBottomSheetState, snackbarHostState) {
        HalfExpandableBottomSheetScaffoldState(
            drawerState = drawerState,
            halfExpandableBottomSheetState = halfExpandableBottomSheetState,
            snackbarHostState = snackbarHostState
        )
    }
}

/**
 * Material's bottom sheet scaffold with a third resting value: HalfExpanded, where the sheet's top
 * sits halfExpandedHeightFraction of the height above the bottom. The content gets bottom padding
 * of sheetPeekHeight, and the sheet starts sheetPaddingTop below its measured top.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HalfExpandableBottomSheetScaffold(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    scaffoldState: HalfExpandableBottomSheetScaffoldState = rememberHalfExpandableBottomSheetScaffoldState(),
    topBar: (@Composable () -> Unit)? = null,
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    floatingActionButton: (@Composable () -> Unit)? = null,
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    sheetGesturesEnabled: Boolean = true,
    sheetShape: Shape = MaterialTheme.shapes.large,
    sheetElevation: Dp = BottomSheetScaffoldDefaults.SheetElevation,
    sheetBackgroundColor: Color = MaterialTheme.colors.surface,
    sheetContentColor: Color = contentColorFor(sheetBackgroundColor),
    sheetPeekHeight: Dp = BottomSheetScaffoldDefaults.SheetPeekHeight,
    sheetPaddingTop: Dp = 0.dp,
    halfExpandedHeightFraction: Float = 0.5f,
    backgroundColor: Color = MaterialTheme.colors.background,
    contentColor: Color = contentColorFor(backgroundColor),
    content: @Composable (PaddingValues) -> Unit,
) {
    val scope = rememberCoroutineScope()
    BoxWithConstraints(modifier) {
        val fullHeight = constraints.maxHeight.toFloat()
        val peekHeightPx = with(LocalDensity.current) { sheetPeekHeight.toPx() }
        var bottomSheetHeight by remember { mutableFloatStateOf(fullHeight) }
        val sheetState = scaffoldState.halfExpandableBottomSheetState

        val swipeable = Modifier
            .nestedScroll(sheetState.nestedScrollConnection)
            .swipeable(
                state = sheetState,
                anchors = mapOf(
                    fullHeight - peekHeightPx to HalfExpandableBottomSheetValue.Collapsed,
                    fullHeight * (1f - halfExpandedHeightFraction) to HalfExpandableBottomSheetValue.HalfExpanded,
                    fullHeight - bottomSheetHeight to HalfExpandableBottomSheetValue.Expanded
                ),
                orientation = Orientation.Vertical,
                enabled = sheetGesturesEnabled,
                resistance = null
            )
            .semantics {
                // Exact float comparison. When the sheet height equals the peek height, no action
                // is added.
                if (peekHeightPx != bottomSheetHeight) {
                    // From HalfExpanded or Expanded, the action goes straight to Collapsed.
                    if (sheetState.isCollapsed()) {
                        expand {
                            // A change rejected by confirmStateChange starts no animation.
                            if (sheetState.confirmStateChange(HalfExpandableBottomSheetValue.Expanded)) {
                                scope.launch { sheetState.expand() }
                            }
                            true
                        }
                    } else {
                        collapse {
                            if (sheetState.confirmStateChange(HalfExpandableBottomSheetValue.Collapsed)) {
                                scope.launch { sheetState.collapse() }
                            }
                            true
                        }
                    }
                }
            }

        HalfExpandableBottomSheetScaffoldStack(
            body = {
                Surface(color = backgroundColor, contentColor = contentColor) {
                    Column(Modifier.fillMaxSize()) {
                        topBar?.invoke()
                        content(PaddingValues(bottom = sheetPeekHeight))
                    }
                }
            },
            bottomSheet = {
                // The height is taken before the top padding, so it includes sheetPaddingTop.
                Surface(
                    swipeable
                        .fillMaxWidth()
                        .requiredHeightIn(min = sheetPeekHeight)
                        .onGloballyPositioned {
                            bottomSheetHeight = it.size.height.toFloat()
                        }
                        .padding(top = sheetPaddingTop),
                    shape = sheetShape,
                    elevation = sheetElevation,
                    color = sheetBackgroundColor,
                    contentColor = sheetContentColor,
                    content = { Column(content = sheetContent) }
                )
            },
            floatingActionButton = {
                Box {
                    floatingActionButton?.invoke()
                }
            },
            snackbarHost = {
                Box {
                    snackbarHost(scaffoldState.snackbarHostState)
                }
            },
            bottomSheetOffset = sheetState.offset,
            floatingActionButtonPosition = floatingActionButtonPosition
        )
    }
}

/**
 * The body fills the layout; the sheet's top follows bottomSheetOffset, the FAB straddles the
 * sheet's top edge and the snackbar sits centred at the bottom.
 */
@Composable
private fun HalfExpandableBottomSheetScaffoldStack(
    body: @Composable () -> Unit,
    bottomSheet: @Composable () -> Unit,
    floatingActionButton: @Composable () -> Unit,
    snackbarHost: @Composable () -> Unit,
    bottomSheetOffset: State<Float>,
    floatingActionButtonPosition: FabPosition,
) {
    Layout(
        content = {
            body()
            bottomSheet()
            floatingActionButton()
            snackbarHost()
        }
    ) { measurables, constraints ->
        val placeable = measurables.first().measure(constraints)

        layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)

            val (sheetPlaceable, fabPlaceable, snackbarPlaceable) =
                measurables.drop(1).map {
                    it.measure(constraints.copy(minWidth = 0, minHeight = 0))
                }

            val sheetOffsetY = bottomSheetOffset.value.roundToInt()

            sheetPlaceable.placeRelative(0, sheetOffsetY)

            val fabOffsetX = when (floatingActionButtonPosition) {
                FabPosition.Center -> (placeable.width - fabPlaceable.width) / 2
                else -> placeable.width - fabPlaceable.width - FabEndSpacing.roundToPx()
            }
            val fabOffsetY = sheetOffsetY - fabPlaceable.height / 2

            fabPlaceable.placeRelative(fabOffsetX, fabOffsetY)

            val snackbarOffsetX = (placeable.width - snackbarPlaceable.width) / 2
            val snackbarOffsetY = placeable.height - snackbarPlaceable.height

            snackbarPlaceable.placeRelative(snackbarOffsetX, snackbarOffsetY)
        }
    }
}
