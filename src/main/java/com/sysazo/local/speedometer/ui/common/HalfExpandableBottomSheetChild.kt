/*
 * Bundles every setting of a half-expandable bottom sheet scaffold and, when invoked as a
 * composable, passes them to BottomSheetScaffoldStack as four separate parts: the top bar with the
 * main content, the sheet body, the floating action button and the snackbar host. The sheet's
 * current offset, taken from the scaffold state's sheet state, is passed along as the anchor
 * position together with the FAB position. Colors arrive as Long values and heights as Float, and
 * they are handed through unchanged to the part they belong to.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.FabPosition
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Holds only constructor arguments and keeps no state of its own. The same sheetPeekHeight goes to
 * both the top-bar content and the sheet content, so the two parts always work from one peek
 * height. bottomSheetHeight is a shared MutableState that is handed on to the sheet content.
 */
internal class HalfExpandableBottomSheetChild(
    private val scaffoldState: HalfExpandableBottomSheetScaffoldState,
    private val floatingActionButtonPosition: FabPosition,
    private val backgroundColor: Long,
    private val contentColor: Long,
    private val topBar: (@Composable () -> Unit)?,
    private val content: @Composable (PaddingValues) -> Unit,
    private val sheetPeekHeight: Float,
    private val swipeable: Modifier,
    private val sheetPaddingTop: Float,
    private val sheetShape: Shape,
    private val sheetBackgroundColor: Long,
    private val sheetContentColor: Long,
    private val sheetElevation: Float,
    private val bottomSheetHeight: MutableState<Float>,
    private val sheetContent: @Composable ColumnScope.() -> Unit,
    private val floatingActionButton: @Composable () -> Unit,
    private val snackbarHost: @Composable (SnackbarHostState) -> Unit,
) {
    /**
     * Each run builds fresh wrapper objects for the four parts and reads the sheet offset at that
     * moment. The scaffoldState is used twice: once for the snackbar part and once for the anchor
     * offset.
     */
    @Composable
    operator fun invoke() {
        // トップバーとコンテントのlayout
        BottomSheetScaffoldStack(
            measurable = BottomSheetScaffoldTopBarContent(
                backgroundColor = backgroundColor,
                contentColor = contentColor,
                topBar = topBar,
                content = content,
                sheetPeekHeight = sheetPeekHeight
            ),
            // シート本体の中身
            sheetMeasurable = BottomSheetScaffoldSheetContent(
                swipeable = swipeable,
                sheetPeekHeight = sheetPeekHeight,
                sheetPaddingTop = sheetPaddingTop,
                sheetShape = sheetShape,
                sheetBackgroundColor = sheetBackgroundColor,
                sheetContentColor = sheetContentColor,
                sheetElevation = sheetElevation,
                bottomSheetHeight = bottomSheetHeight,
                sheetContent = sheetContent
            ),
            // FAB
            fabMeasurable = BottomSheetScaffoldFabContent(floatingActionButton = floatingActionButton),
            // Snackbar
            snackbarMeasurable = BottomSheetScaffoldSnackbarContent(
                snackbarHost = snackbarHost,
                scaffoldState = scaffoldState,
            ),
            anchorPosition = scaffoldState.halfExpandableBottomSheetState.offset,
            fabPosition = floatingActionButtonPosition
        )
    }
}
