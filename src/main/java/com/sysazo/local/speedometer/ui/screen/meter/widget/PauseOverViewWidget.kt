/*
 * Shows a pause menu over the speedometer screen: a full-screen dimmed layer that fades in and
 * out, with an optional message and three outlined buttons that pass taps to the resume, save and
 * delete callbacks. PauseOverViewWidget sets visibility and back-press handling from isVisible,
 * and PauseOverViewButton gives each action the same size, border and icon-plus-label layout. The
 * widget keeps no state of its own, so the menu stays on screen until the caller sets isVisible to
 * false.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Draws one fixed-size menu entry from dimension resources, with the icon on the left and the bold
 * title padded after it, and sends taps straight to onClick.
 */
@Composable
private fun PauseOverViewButton(
    modifier: Modifier = Modifier,
    icon: Painter,
    title: String,
    onClick: () -> Unit,
) {
    // The border comes before the clip in the chain, so the 1dp outline is drawn outside the clip.
    // The clip comes before clickable, so anything clickable draws stays inside the same rounded
    // shape.
    Box(
        modifier = modifier
            .height(dimensionResource(R.dimen.speedometer_pause_button_height))
            .width(dimensionResource(R.dimen.speedometer_pause_button_width))
            .border(
                color = Color.White,
                width = 1.dp,
                shape = RoundedCornerShape(
                    dimensionResource(R.dimen.speedometer_pause_button_corner_radius)
                )
            )
            .clip(
                shape = RoundedCornerShape(
                    dimensionResource(R.dimen.speedometer_pause_button_corner_radius)
                )
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(icon)
            Text(
                text = title,
                modifier = Modifier.padding(start = Theme.sizes.small),
                fontSize = Theme.sizes.textSizeLarge,
                fontWeight = FontWeight.Bold,
                style = Theme.typography.normalText
            )
        }
    }
}

/**
 * The message row is shown only when message is non-null, and the caller decides when the menu
 * appears through isVisible.
 */
@Composable
fun PauseOverViewWidget(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    onClickResume: () -> Unit,
    onClickSave: () -> Unit,
    onClickDelete: () -> Unit,
    message: String? = null
) {
    // takeIf gives onClickResume while the menu is visible and null otherwise, so the system back
    // press means resume only while the menu is requested.
    val handleBack = onClickResume.takeIf { isVisible }
    if (handleBack != null) {
        // The handler is composed only while isVisible is true. Once it turns false, the handler
        // leaves composition right away, even while the fade-out is still running, and back
        // presses go to other handlers.
        BackHandler(enabled = true, onBack = handleBack)
    }

    // The content stays composed during the fade-out and is removed only after the exit animation
    // ends.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Dimmed overlay that swallows touches behind the pause menu
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(
                    colorResource(R.color.dialog_outside_color)
                )
                .clickable(isRippleEffect = false, onClick = {}),
            contentAlignment = Alignment.Center
        ) {
            // spacedBy puts the medium gap only between children, so the spacing stays even
            // whether or not the message is present.
            Column(
                verticalArrangement = Arrangement.spacedBy(Theme.sizes.medium),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (message != null) {
                    Text(
                        text = message,
                        fontSize = Theme.sizes.textSizeLarge,
                        style = Theme.typography.normalText
                    )
                }
                // The resume button calls the same callback as the back press, so both ways of
                // leaving the menu act the same.
                PauseOverViewButton(
                    icon = painterResource(R.drawable.icon_play),
                    title = stringResource(R.string.resume_record),
                    onClick = onClickResume
                )
                PauseOverViewButton(
                    icon = painterResource(R.drawable.icon_save),
                    title = stringResource(R.string.save_record),
                    onClick = onClickSave
                )

                PauseOverViewButton(
                    icon = painterResource(R.drawable.icon_delete),
                    title = stringResource(R.string.delete_record),
                    onClick = onClickDelete
                )
            }
        }
    }
}
