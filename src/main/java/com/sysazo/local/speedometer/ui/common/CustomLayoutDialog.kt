/*
 * Draws a modal dialog that fades in and out with isShow over a full-screen tinted backdrop. A
 * back press while shown, or a tap on the backdrop when isTouchOutsideEnabled is true, calls
 * onTouchOutside. The rounded card stacks an optional bold title, the caller's content in a padded
 * box, and an optional positive/negative button row. The scrolling, weight and fixed-height flags
 * act either on the whole column or only on the content box.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * onTouchOutside defaults to whatever onNegative was given, because a Kotlin default can read an
 * earlier parameter, so passing only onNegative makes back and outside taps act as cancel.
 */
@Composable
fun CustomLayoutDialog(
    isShow: Boolean,
    title: String? = null,
    content: @Composable () -> Unit,
    contentPadding: Dp = Theme.sizes.medium,
    isShowPositiveNegativeButton: Boolean = true,
    isTouchOutsideEnabled: Boolean = true,
    isContentsMaxHeight: Boolean = false,
    isScrollable: Boolean = false,
    fixedHeight: Dp? = null,
    positiveText: String? = stringResource(id = R.string.ok),
    negativeText: String? = stringResource(id = R.string.cancel),
    onPositive: (() -> Unit)? = null,
    onNegative: (() -> Unit)? = null,
    onTouchOutside: (() -> Unit)? = onNegative,
) {
    // The handler is registered only while isShow is true, so back presses during the fade-out are
    // no longer taken by the dialog; while shown it takes the press even if onTouchOutside is
    // null.
    if (isShow) {
        BackHandler {
            onTouchOutside?.invoke()
        }
    }
    // AnimatedVisibility keeps the dialog composed until the fade-out ends, so the layout stays on
    // screen briefly after isShow turns false.
    AnimatedVisibility(visible = isShow, enter = fadeIn(), exit = fadeOut()) {

        // Outside tap callback
        val onTouchOutsideLink = remember(onTouchOutside) {
            { onTouchOutside?.invoke() }
        }

        // MainLayout render
        Box(
            modifier = Modifier
                .background(colorResource(R.color.dialog_outside_color), RectangleShape)
                .fillMaxSize()
                .clickable(enabled = isTouchOutsideEnabled) {
                    onTouchOutsideLink()
                }
                .padding(Theme.sizes.medium),
            contentAlignment = Alignment.Center,
        ) {

            // With isScrollable, the scroll is applied to the whole column, so the title and
            // buttons scroll along with the content rather than staying fixed.
            val contentModifier = if (isScrollable) {
                Modifier
                    .fillMaxWidth(1f)
                    .verticalScroll(rememberScrollState())
            } else {
                Modifier.fillMaxWidth(1f)
            }
            // The empty clickable without indication makes taps on the card itself stop there, so
            // they never reach the backdrop's clickable and dismiss the dialog.
            Surface(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {},
                shape = RoundedCornerShape(dimensionResource(R.dimen.dialog_corner_radius)),
                color = colorResource(id = R.color.dialog_background_color),
                elevation = dimensionResource(R.dimen.dialog_elevation)
            ) {
                Column(contentModifier) {
                    if (title != null) {
                        Text(
                            modifier = Modifier.padding(
                                start = Theme.sizes.medium,
                                top = Theme.sizes.medium,
                                end = Theme.sizes.medium,
                                bottom = Theme.sizes.small
                            ),
                            text = title,
                            fontWeight = FontWeight.Bold,
                            style = Theme.typography.normalText
                        )
                    }
                    // Padding is applied before weight and height, so the size limits act on the
                    // padded box; with fixedHeight 200.dp and contentPadding 16.dp the content
                    // gets 200.dp and the box takes 232.dp.
                    var contentModifierLink = Modifier.padding(contentPadding)
                    if (isContentsMaxHeight) {
                        // The weight makes the content box fill whatever column height is left
                        // after the title and buttons are measured.
                        contentModifierLink = contentModifierLink.weight(1f)
                    }
                    val height = fixedHeight
                    if (height != null) {
                        contentModifierLink = contentModifierLink.height(height)
                    }
                    Box(modifier = contentModifierLink) {
                        content()
                    }
                    // The texts and callbacks are passed through unchanged, including null values.
                    if (isShowPositiveNegativeButton) {
                        PositiveNegativeButton(
                            modifier = Modifier.padding(Theme.sizes.medium),
                            positiveText = positiveText,
                            onPositive = onPositive,
                            negativeText = negativeText,
                            onNegative = onNegative
                        )
                    }
                }
            }
        }
    }
}
