/*
 * Shows a gray title with an optional value beneath it for the log playback screen. When value is
 * null, only the title is drawn and there is no gap below it.
 */
package com.sysazo.local.speedometer.ui.screen.logplayback.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * ログ再生の各種情報を表示するウィジェット
 */
@Composable
fun LogPlaybackInfoWidget(
    modifier: Modifier = Modifier,
    title: String,
    value: String?
) {
    Column(modifier = modifier) {
        // Explicit color and fontSize override those parts of logValueTextStyle, so the title is
        // smaller and gray while the value keeps the style's color.
        Text(
            text = title,
            color = Theme.colors.textGray,
            fontSize = Theme.sizes.textSizeXSmall,
            style = Theme.typography.logValueTextStyle
        )
        // A null value skips the second Text and its top padding entirely.
        value?.let {
            Text(
                modifier = Modifier.padding(top = Theme.sizes.xxsmall),
                text = it,
                fontSize = Theme.sizes.textSizeSmall,
                style = Theme.typography.logValueTextStyle
            )
        }
    }
}

@Preview(showBackground = true, locale = "ja")
@Composable
private fun PreviewLogPlaybackInfoWidget() {
    // Renders in the Japanese locale with sample elevation text.
    LogPlaybackInfoWidget(title = "ELEVATION", value = "152m")
}
