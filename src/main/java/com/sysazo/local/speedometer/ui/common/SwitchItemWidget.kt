/*
 * Draws a full-width settings row of fixed list-item height with a title, an optional help icon
 * and a switch at the end. Tapping the row and toggling the switch both call onClick. The switch
 * only displays checked, so the caller holds the state and must flip it inside onClick. When
 * isHighLight is true, the row is filled with the highlight color.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun SwitchItemWidget(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean,
    isHighLight: Boolean = false,
    onClick: () -> Unit,
    onClickHelp: (() -> Unit)? = null,
) {
    // Order matters here: clickable and background come before padding, so the tap area and the
    // highlight span the full row width, while the horizontal padding only insets the content.
    val _modifier = modifier
        .fillMaxWidth()
        .height(height = dimensionResource(R.dimen.list_item_height))
        .clickable { onClick() }
        .background(
            if (isHighLight) {
                colorResource(R.color.setting_color_highlight)
            } else {
                Color.Unspecified
            },
            RectangleShape
        )
        .padding(horizontal = Theme.sizes.medium)

    Row(
        modifier = _modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1F) gives the title and help icon all the width the switch leaves over, which
        // pins the switch to the end of the row.
        Row(
            modifier = Modifier.weight(1F),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = title,
                style = Theme.typography.normalText
            )

            // The icon appears only when onClickHelp is given. It has its own clickable that takes
            // the tap, so pressing the icon runs onClickHelp instead of the row's onClick.
            if (onClickHelp != null) {
                Image(
                    modifier = Modifier
                        .padding(start = Theme.sizes.small)
                        .clickable { onClickHelp() },
                    painter = painterResource(R.drawable.icon_help),
                    colorFilter = ColorFilter.tint(Theme.colors.textGray)
                )
            }
        }

        // onCheckedChange ignores the new value and calls onClick, so toggling the switch behaves
        // the same as tapping the row.
        Switch(
            modifier = Modifier.clickable(enabled = false) { },
            checked = checked,
            onCheckedChange = { onClick() },
            colors = SwitchDefaults.colors(
                checkedThumbColor = Theme.colors.accent,
            )
        )
    }
}
