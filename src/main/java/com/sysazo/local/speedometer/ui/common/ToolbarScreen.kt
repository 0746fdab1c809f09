/*
 * Lays out a full-screen page with a toolbar pinned across the top and a content area filling the
 * rest, using ConstraintLayout. The caller's content goes in a box that either starts below the
 * toolbar or runs under it. The title, buttons and color pass straight through to ToolbarWidget.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sysazo.local.speedometer.data.ToolbarButton
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun ToolbarScreen(
    modifier: Modifier = Modifier,
    title: String? = null,
    toolbarColor: Color = Theme.colors.primary,
    leftButton: ToolbarButton? = null,
    rightButton1: ToolbarButton? = null,
    rightButton2: ToolbarButton? = null,
    isBaseSneakInToolbar: Boolean = false,
    content: @Composable () -> Unit
) {
    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        // The content constraints refer to toolbar.bottom, so both refs are created before either
        // constrainAs block.
        val (toolbar, contentRef) = createRefs()

        Box(
            modifier = Modifier.constrainAs(contentRef) {
                start.linkTo(parent.start)
                // When sneaking in, the content starts at the top and runs underneath the toolbar
                if (isBaseSneakInToolbar) {
                    top.linkTo(parent.top)
                } else {
                    // Here the content's top follows the toolbar's bottom, so a taller toolbar
                    // shrinks the content area.
                    top.linkTo(toolbar.bottom)
                }
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                // fillToConstraints stretches the box between its linked edges instead of wrapping
                // its content.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }

        // The toolbar is emitted after the content, so it draws on top where the two overlap.
        ToolbarWidget(
            modifier = Modifier
                .constrainAs(toolbar) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    // No height is set, so the toolbar takes ToolbarWidget's own height.
                    width = Dimension.fillToConstraints
                },
            toolbarTitle = title,
            leftButton = leftButton,
            rightButton1 = rightButton1,
            rightButton2 = rightButton2,
            color = toolbarColor
        )
    }
}
