/*
 * Shows one labelled value for the log detail screen: a small gray title is centred over a large
 * value string, and a preview renders a sample duration.
 */
package com.sysazo.local.speedometer.ui.screen.logdetail.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
internal fun LogDetailSimpleValueWidget(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = Theme.colors.textGray,
            fontSize = Theme.sizes.textSizeXSmall,
            style = Theme.typography.normalText,
        )

        // The value gets a small top gap and the larger log value style, so it reads as the main
        // figure under the caption; the string is shown as given, with no formatting here.
        Text(
            modifier = Modifier.padding(top = Theme.sizes.xxsmall),
            text = value,
            fontSize = Theme.sizes.textSizeXXLarge,
            style = Theme.typography.logValueTextStyle,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewLogDetailSimpleValueWidget() {
    LogDetailSimpleValueWidget(title = "時間", value = "1:36:21")
}
