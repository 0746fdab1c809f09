/*
 * Shows a yes/no dialog over a full-screen coloured backdrop, made of a bold title, an image and
 * two centred messages taken from resources. Visibility is owned by the caller: while isShow is
 * false nothing is composed, so the caller must hide it from its own state when onPositive or
 * onCanceled fires. The message content is passed as a slot into CustomLayoutDialog, together with
 * the button labels and both callbacks.
 */
package com.sysazo.local.speedometer.ui.permission.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.common.CustomLayoutDialog
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Composes the backdrop and dialog only while isShow is true; the yes button goes to onPositive
 * and the no button to onCanceled.
 */
@Composable
fun ExplainLocationPermissionDialog(isShow: Boolean, onPositive: () -> Unit, onCanceled: () -> Unit) {
    // Returning early drops the backdrop as well as the dialog, so the isShow passed on to
    // CustomLayoutDialog below is always true when it is read.
    if (!isShow) {
        return
    }
    // The dialog is drawn over a full-screen coloured backdrop
    Box(
        modifier = Modifier
            .background(color = colorResource(id = R.color.location_permission_background))
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // An outside tap cannot close it; the user must choose yes (onPositive) or no
        // (onCanceled), and Back counts as no.
        CustomLayoutDialog(
            isShow = isShow,
            isTouchOutsideEnabled = false,
            isContentsMaxHeight = true,
            content = {
                Column(
                    modifier = Modifier.align(Alignment.Center).fillMaxWidth(1f),
                    verticalArrangement = Arrangement.Top
                ) {
                    // The bottom padding after the title sets a medium gap between it and the
                    // image.
                    Text(
                        text = stringResource(id = R.string.explain_location_permission_dialog_title),
                        modifier = Modifier
                            .padding(bottom = Theme.sizes.medium)
                            .align(Alignment.CenterHorizontally),
                        color = Theme.colors.text,
                        fontSize = Theme.sizes.textSizeMedium,
                        fontWeight = FontWeight.Bold,
                        style = TextStyle(textAlign = TextAlign.Center),
                    )
                    // The image spans the full column width, and ContentScale.Fit scales it so
                    // that the whole picture stays visible without cropping.
                    Image(
                        painter = painterResource(id = R.drawable.location_permission),
                        modifier = Modifier.fillMaxWidth(1f),
                        contentScale = ContentScale.Fit
                    )
                    // The first message sits directly under the image, with no gap, in the
                    // extra-small text size.
                    Text(
                        text = stringResource(R.string.explain_location_permission_dialog_message_1),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = Theme.colors.text,
                        fontSize = Theme.sizes.textSizeXSmall,
                        style = TextStyle(textAlign = TextAlign.Center),
                    )
                    // The second message differs from the first only in its own colour resource
                    // and a large top gap; the padding is applied after the alignment.
                    Text(
                        text = stringResource(R.string.explain_location_permission_dialog_message_2),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = Theme.sizes.large),
                        color = colorResource(id = R.color.location_permission_message_2),
                        fontSize = Theme.sizes.textSizeXSmall,
                        style = TextStyle(textAlign = TextAlign.Center),
                    )
                }
            },
            negativeText = stringResource(id = R.string.no),
            positiveText = stringResource(id = R.string.yes),
            onPositive = onPositive,
            onNegative = onCanceled,
        )
    }
}
