/*
 * Shows the explanation that comes before the notification permission request: a centred column
 * with a bold title, an illustration and two lines of message, wrapped in CustomLayoutDialog with
 * yes and no buttons. The caller owns the isShow flag, and nothing is composed while it is false.
 * Pressing yes forwards to onPositive and pressing no forwards to onCanceled, so the caller
 * decides what follows each answer.
 */
package com.sysazo.local.speedometer.ui.permission.notification

import androidx.compose.foundation.background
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
 * Both callbacks are passed in by the caller; this composable keeps no state of its own and just
 * maps the two dialog buttons to them.
 */
@Composable
fun ExplainNotificationPermissionDialog(
    isShow: Boolean,
    onPositive: () -> Unit,
    onCanceled: () -> Unit,
) {
    // Returning here means CustomLayoutDialog is not composed at all while hidden, so the isShow
    // value passed to it below is always true.
    if (isShow.not()) return

    // Touch-outside is enabled and the content may take the maximum height, which the full-size
    // background Box below relies on to fill the dialog area.
    CustomLayoutDialog(
        isShow = isShow,
        content = {
            Box(
                modifier = Modifier
                    .background(colorResource(R.color.location_permission_background))
                    .fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The column spans the full width so the image below can scale to that width,
                // while each Text centres itself horizontally.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(fraction = 1f),
                ) {
                    // Bold medium-size title, whose bottom padding keeps it apart from the
                    // illustration.
                    Text(
                        text = stringResource(R.string.explain_notification_permission_dialog_title),
                        modifier = Modifier
                            .padding(bottom = Theme.sizes.medium)
                            .align(Alignment.CenterHorizontally),
                        color = Theme.colors.text,
                        fontSize = Theme.sizes.textSizeMedium,
                        fontWeight = FontWeight.Bold,
                        style = TextStyle(textAlign = TextAlign.Center),
                    )
                    // ContentScale.Fit keeps the whole drawable visible at its aspect ratio inside
                    // the full-width bounds, so its height follows the width.
                    Image(
                        painter = painterResource(R.drawable.location_permission),
                        modifier = Modifier.fillMaxWidth(fraction = 1f),
                        contentScale = ContentScale.Fit,
                    )
                    // First message line, in the theme text colour at extra-small size.
                    Text(
                        text = stringResource(R.string.explain_notification_permission_dialog_message_1),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = Theme.colors.text,
                        fontSize = Theme.sizes.textSizeXSmall,
                        style = TextStyle(textAlign = TextAlign.Center),
                    )
                    // Second message line, set apart by large top padding and its own colour
                    // resource instead of the theme text colour.
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = Theme.sizes.large),
                        text = stringResource(R.string.explain_notification_permission_dialog_message_2),
                        color = colorResource(R.color.location_permission_message_2),
                        fontSize = Theme.sizes.textSizeXSmall,
                        style = TextStyle(textAlign = TextAlign.Center),
                    )
                }
            }
        },
        isTouchOutsideEnabled = true,
        isContentsMaxHeight = true,
        positiveText = stringResource(R.string.yes),
        negativeText = stringResource(R.string.no),
        onPositive = { onPositive() },
        onNegative = { onCanceled() },
    )
}
