package com.sysazo.local.speedometer.ui.common

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Color
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun ListItemWidget(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String? = null,
    value: String? = null,
    valueColor: androidx.compose.ui.graphics.Color = Theme.colors.accent,
    isEnabled: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // A row is clickable only when it is enabled and has a handler; a disabled row with a handler
    // takes no taps and shows no ripple. A row without a handler has no clickable at all: a
    // disabled one still takes the touch, and a clickable block around the row (the member invite)
    // would never get it.
    // Clickable comes before padding, so taps and the ripple cover the padded area too.
    val contentModifier = modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = dimensionResource(R.dimen.list_item_height))
        .then(
            if (onClick != null) Modifier.clickable(
                enabled = isEnabled,
                onClick = onClick
            ) else Modifier
        )
        .padding(Theme.sizes.medium)

    Column(
        modifier = contentModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // Weight gives the title the leftover width, so a long title wraps instead of pushing
            // the value off the row.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = Theme.typography.normalText,
                color = if (isEnabled) Theme.typography.normalText.color else Color.textTransparent
            )

            value?.let {
                // Uses the lambda's state rather than value, so the outgoing text keeps its old
                // string while a change animates.
                AnimatedContent(targetState = value) {
                    Text(
                        text = it,
                        style = Theme.typography.normalText,
                        color = if (isEnabled) valueColor else Color.textTransparent
                    )
                }
            }
        }

        // The subtitle row, with its top gap, is left out entirely when subTitle is null.
        subTitle?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Theme.sizes.small),
                style = Theme.typography.normalText,
                color = if (isEnabled) Theme.colors.textGray else Color.textTransparent,
            )
        }
    }
}

@Preview
@Composable
private fun PreviewSettingListItemWidget() {
    ListItemWidget(
        title = "データ設定",
        subTitle = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa",
        value = "OFF",
        onClick = {}
    )
}
