/*
 * Stacks a title above a value. Both use the extra-small text size, and only the title sets a
 * color, the theme's light gray. Callers pass already formatted strings, so units and number
 * formatting are the caller's job.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * ふんわり灰色テキストの単一バリュー表示UI
 */
@Composable
fun SimpleValueWidget(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start
) {
    // The alignment applies to both lines and defaults to Start.
    Column(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment
    ) {
        Text(
            text = title,
            color = Theme.colors.textLightGray,
            fontSize = Theme.sizes.textSizeXSmall,
            style = Theme.typography.speedometerTitleTextStyle,
        )
        Text(
            text = value,
            fontSize = Theme.sizes.textSizeXSmall,
            style = Theme.typography.speedometerTitleTextStyle,
        )
    }
}

@Preview
@Composable
private fun PreviewSimpleValueWidget() {
    // The preview passes sample title and value strings.
    SimpleValueWidget(
        title = "ELEVATION",
        value = "152m",
    )
}
