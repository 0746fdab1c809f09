/*
 * Renders one labelled value for a log summary: a small gray title stacked above its value, both
 * lined up by the caller's horizontal alignment. Colors, sizes and text styles all come from
 * Theme, so no literal dimensions appear here.
 */
package com.sysazo.local.speedometer.ui.screen.loglist.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * ログサマリーの各値を表示するウィジェット
 */
@Composable
fun LogSummarySimpleValueWidget(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    title: String,
    value: String
) {
    // The caller's modifier and alignment apply to the Column, so both lines share one alignment,
    // which is centered by default.
    Column(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment
    ) {
        Text(
            text = title,
            color = Theme.colors.textGray,
            fontSize = Theme.sizes.textSizeXSmall,
            style = Theme.typography.normalText
        )
        // Only the value gets top padding, which sets the gap below the title. It uses a fresh
        // Modifier, not the caller's.
        Text(
            modifier = Modifier.padding(top = Theme.sizes.xxsmall),
            text = value,
            style = Theme.typography.logValueTextStyle
        )
    }
}

/**
 * Renders in the Japanese locale with short placeholder strings.
 */
@Preview(showBackground = true, locale = "ja")
@Composable
private fun PreviewLogSummarySimpleValueWidget() {
    LogSummarySimpleValueWidget(title = "hoge", value = "fuga")
}
