/*
 * Builds the body of the version-up popup: a full-width header image above a padded column holding
 * a title, a gray centered description, a row of five tinted stars and a gray centered line asking
 * for a review. The body is kept as one composable lambda in an object, so VersionUpPopup hands
 * the same instance to CustomLayoutDialog on every recomposition.
 */
package com.sysazo.local.speedometer.ui.versionpu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme

object VersionUpPopupSingletons {

    /**
     * The lambda is created once, when the object is initialized, but its strings, colors and
     * drawables are read from resources inside it, so they are looked up again each time it is
     * composed.
     */
    val content: @Composable () -> Unit = {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // FillWidth scales the image to the full width and lets its height follow the image's
            // aspect ratio.
            Image(
                modifier = Modifier
                    .fillMaxWidth(),
                painter = painterResource(id = R.drawable.version_popup_image),
                contentScale = ContentScale.FillWidth,
            )
            Column(
                modifier = Modifier
                    .padding(
                        top = Theme.sizes.medium,
                        start = Theme.sizes.medium,
                        end = Theme.sizes.medium,
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(id = R.string.version_up_popup_title),
                    fontSize = Theme.sizes.textSizeLarge,
                    style = Theme.typography.normalText,
                )
                Text(
                    modifier = Modifier.padding(top = Theme.sizes.small),
                    text = stringResource(id = R.string.version_up_popup_description),
                    style = Theme.typography.normalText,
                    textAlign = TextAlign.Center,
                    color = Theme.colors.textGray,
                )
                // spacedBy with a centered alignment puts a small gap between the stars and
                // centers the whole group in the row.
                Row(
                    modifier = Modifier.padding(top = Theme.sizes.medium),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = Theme.sizes.small,
                        alignment = Alignment.CenterHorizontally,
                    ),
                ) {
                    // The five stars are only decoration: they have no click handling, and no
                    // rating is taken from them.
                    repeat(5) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_star),
                            colorFilter = ColorFilter.tint(colorResource(id = R.color.version_up_popup_star_color)),
                        )
                    }
                }
                // Uses the same gray, centered style and small top gap as the description, so the
                // two texts match.
                Text(
                    modifier = Modifier.padding(top = Theme.sizes.small),
                    text = stringResource(id = R.string.version_up_popup_promote_review),
                    style = Theme.typography.normalText,
                    textAlign = TextAlign.Center,
                    color = Theme.colors.textGray,
                )
            }
        }
    }
}
